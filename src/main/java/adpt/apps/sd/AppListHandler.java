/*
 * Holds one app's label, package name and icon bitmap as public fields with matching getters and
 * setters, used as one row by AppListAdaptor2.
 */
package adpt.apps.sd;

import android.graphics.Bitmap;

public class AppListHandler {
	public String appName;
	public Bitmap appIcon;
	public String package_name;
	
	public boolean last_status;
	
	public void setAppname(String appName) {
		this.appName = appName;
	}
	
	public String getAppName(){
		return appName;
		
	}
	public void setApppackage_name(String s) {
		this.package_name = s;
	}
	
	public String getApppackage_name(){
		return package_name;		
	}
	
	public void setAppappIcon(Bitmap appIcon) {
		this.appIcon = appIcon;
	}
	
	public Bitmap getAppappIcon() {
		return appIcon;		
	}

}
