/*
 * Acts as a pass-through entry screen: it sets no layout and, as soon as it is created, closes
 * itself and opens MainMenu.
 */
package app.pnd.boost.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.app.datahub.MainMenu;

public class AppLauncher extends Activity {
	// Buttons

	Button submit;

	// EditText
	EditText hintqn, hintans;
	// Database Helper

	DataBaseHandler dataBaseHandler;

	public static int Status = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // finish() only schedules the closing, so the two lines below still run.
        finish();
        Intent in = new Intent(this,MainMenu.class);
        startActivity(in);

	}

}
