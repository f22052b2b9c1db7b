/*
 * Screen where the user types a diagnostic trouble code and reads its description. Search checks
 * the code's form and then looks up the code joined to a two-letter car suffix through the shared
 * DtcCodeManager. If the car's own suffix finds nothing, the lookup retries with the generic "GE"
 * suffix. Tapping the car logo opens a picker. Its result sets both the logo image and, through
 * getCarName, the suffix used by later searches, so the car choice carries over to every search
 * that follows.
 */
package com.evmetro.android.codereader.versionfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogSearch extends Activity {
	
	private EditText text;
	private TextView mTextView;
	private ImageView imageCarLogo;
	private Button search;
	private Button cancel;
	private DtcCode dtcCodes;
	/**
	 * Two-letter suffix added to every lookup key. "GE" is the default and also the fallback
	 * suffix.
	 */
	private String carCode = "GE";
	/**
	 * Logo shown on the screen. getCarName derives carCode from this id.
	 */
	private int carImageId = R.drawable.car_generic2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_dialog);
		initalize();
	}

	private void initalize() {
		text = findViewById(R.id.text);
		// Typed letters are turned to upper case, so "p0300" is checked as "P0300". The
		// first-letter check only compares upper-case letters.
		text.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		mTextView = findViewById(R.id.textView1);
		imageCarLogo = findViewById(R.id.imageView_CarLogo);
		imageCarLogo.setImageResource(carImageId);
		search = findViewById(R.id.search);
		cancel = findViewById(R.id.cancel);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String textString = text.getText().toString();
				// The result is an empty string when the code's form is rejected, so the text view
				// is cleared.
				String str = searchWord(textString);
				mTextView.setText(str);
			}
		});
		
		imageCarLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), CarSelectListActivity.class);
				// Request code 0 is the case handled in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		
	}
	
	/**
	 * Returns true only for five characters that start with P, B, C or U and whose last four parse
	 * in base 16. For example, "P0A1F" passes, "P012G" fails the parse and "P030" fails the length
	 * check.
	 */
	private boolean isDtcCode(String number){
		boolean isValidCode = false;
		
		//1. code length is 5?
		if(number.length() == 5){
			//2.code first letter is P, B, C or U?
			String firstLetter = number.substring(0,1);
			if(firstLetter.equals("P") || firstLetter.equals("B") ||
					firstLetter.equals("C") || firstLetter.equals("U")){
				//3.digits is a hex number?
				number = number.substring(1);
				try{
					// The parsed value is thrown away. The call only tests whether parsing throws.
					Long.parseLong(number, 16);
					isValidCode = true;
				}catch(NumberFormatException e){
					isValidCode = false;
				}
				
			}
		}
		return isValidCode;
	}
	
	/**
	 * The lookup key is the code plus carCode. For example, "P0300" with "FO" tries "P0300FO"
	 * first, then "P0300GE", and otherwise returns the fixed not-found text. A malformed code
	 * shows the error dialog and returns "".
	 */
	public String searchWord(String text) {
		String str = "";
		if (!isDtcCode(text)) {
			displayMessageDialog(getString(R.string.dialog_dtc_isnot_hexnumber));
		} else {
			
			// Reads the manager held statically by MainActivityManager, so it must be set before
			// any search runs.
			dtcCodes = MainActivityManager.mDtcCodeManager.getDtcCode(text+carCode);
			if(dtcCodes != null){
				str = dtcCodes.getCodeDescription();
			}else{
				// With carCode already "GE", the generic key was just tried, so the retry is
				// skipped.
				if(!carCode.equals("GE")){
					dtcCodes = MainActivityManager.mDtcCodeManager.getDtcCode(text+"GE");
					if(dtcCodes != null){
						str += dtcCodes.getCodeDescription();
					}else{
						str += "No description found for this code, please check on the internet or other source.";
					}
					
				}else{
					str += "No description found for this code, please check on the internet or other source.";
				}
			}
		}
		return str;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous car, logo and suffix in place.
		if (resultCode == RESULT_OK) {
			switch(requestCode){
				case 0:
					// car type
					if (resultCode == RESULT_OK) {
						// If the extra is missing, -1 matches no case in getCarName, so carCode
						// keeps its old value.
						carImageId = data.getIntExtra("imageRscId", -1);
						// Despite its name, this call returns nothing. It only sets the carCode
						// field.
						getCarName(carImageId);
						imageCarLogo.setImageResource(carImageId);
					}
					break;
				default:
			}
		}
	}
	
	/**
	 * Maps a logo drawable id to the lookup suffix. Several logos share one suffix: eight map to
	 * "GM", four to "VW", and two each to "TL", "CP" and "JA". An id with no case leaves carCode
	 * unchanged.
	 */
	private void getCarName(int imageRsc){
		switch (imageRsc) {
			case R.drawable.car_generic2:
				carCode = "GE";
				break;
			case R.drawable.acura2:
				carCode = "AC";
				break;
			case R.drawable.audi2:
				carCode = "VW";
				break;
			case R.drawable.bmw2:
				carCode = "BM";
				break;
			case R.drawable.buick2:
				carCode = "GM";
				break;
			case R.drawable.cadillac2:
				carCode = "GM";
				break;
			case R.drawable.chevrolet2:
				carCode = "GM";
				break;
			case R.drawable.citroen2:
				carCode = "CP";
				break;
			case R.drawable.dodge_chrysler_zeep2:
				carCode = "CH";
				break;
			case R.drawable.fiat2:
				carCode = "FI";
				break;
			case R.drawable.ford2:
				carCode = "FO";
				break;
			case R.drawable.gm2:
				carCode = "GM";
				break;
			case R.drawable.gmc2:
				carCode = "GM";
				break;
			case R.drawable.honda2:
				carCode = "HO";
				break;
			case R.drawable.huyndai2:
				carCode = "HU";
				break;
			case R.drawable.infiniti2:
				carCode = "IN";
				break;
			case R.drawable.isuzu2:
				carCode = "IS";
				break;
			case R.drawable.jaguar2:
				carCode = "JA";
				break;
			case R.drawable.kia2:
				carCode = "KI";
				break;
			case R.drawable.land_rover2:
				carCode = "LR";
				break;
			case R.drawable.lexus2:
				carCode = "TL";
				break;
			case R.drawable.lincohn2:
				carCode = "LI";
				break;
			case R.drawable.mazda2:
				carCode = "MA";
				break;
			case R.drawable.mercedes2:
				carCode = "ME";
				break;
			case R.drawable.mercury2:
				carCode = "MR";
				break;
			case R.drawable.mini_cooper2:
				carCode = "MC";
				break;
			case R.drawable.mitsubishi2:
				carCode = "MI";
				break;
			case R.drawable.nissan2:
				carCode = "NI";
				break;
			case R.drawable.oldsmobile2:
				carCode = "JA";
				break;
			case R.drawable.opel2:
				carCode = "GM";
				break;
			case R.drawable.peugoet2:
				carCode = "CP";
				break;
			case R.drawable.pontiac2:
				carCode = "GM";
				break;
			case R.drawable.sabaru2:
				carCode = "SA";
				break;
			case R.drawable.saturn2:
				carCode = "GM";
				break;
			case R.drawable.scoda2:
				carCode = "VW";
				break;
			case R.drawable.seat2:
				carCode = "VW";
				break;
			case R.drawable.toyota2:
				carCode = "TL";
				break;
			case R.drawable.vauxhall2:
				carCode = "VA";
				break;
			case R.drawable.volkswagen2:
				carCode = "VW";
				break;
	
		}
	}
	
	/**
	 * Shows an alert whose body is the dtc_err_msg layout. The positive button's listener adds
	 * nothing beyond the dialog's own dismissal.
	 */
	private void displayMessageDialog(String msg) {
		LayoutInflater inflator = LayoutInflater.from(this);
		// A throwaway LinearLayout as root, with attachToRoot false, lets the inflater apply
		// layout parameters without attaching the view anywhere.
		View settingsview = inflator.inflate(R.layout.dtc_err_msg, new LinearLayout(getApplicationContext()), false);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setIcon(R.drawable.app_logo72);
		builder.setView(settingsview);
		builder.setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
}
