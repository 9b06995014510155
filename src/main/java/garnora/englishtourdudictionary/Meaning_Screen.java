/*
 * Shows a word and its meaning passed in by the launching screen, can speak the English word
 * aloud, and can save the pair as a favourite. A TextToSpeech engine is created in onCreate with
 * this activity as its init listener; onInit picks an English locale once the engine is ready, and
 * onDestroy shuts it down. Saving to favourites opens a fresh database connection on each tap,
 * inserts one row into the favourite table and closes that connection again.
 */
package garnora.englishtourdudictionary;

import garnora.englishtourdudictionary.dbhelper.ExternalDbOpenHelper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Meaning_Screen extends Activity implements TextToSpeech.OnInitListener{

	TextView eng,urdu;

	private TextToSpeech engine;

	private SQLiteDatabase database;
	private static final String TABLE_NAME="favourite";
	private static final String DB_NAME="urdudic.sqlite";
	private static final String TABLE_ID="favourite_id";
	private static final String word="favourite_word";
	private static final String meaning="favourite_meaning";

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{


		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_meaning__screen);

		//get the bundle passed by previous screen and store it in bundle 'extras'
		Bundle extras = getIntent().getExtras(); 

		//fetches string array 'vals' from the bundle
		String[] word_and_meaning = extras.getStringArray("vals");

		//setting widgets type to text view type
		eng=((TextView)findViewById(R.id.english_word));
		urdu=((TextView)findViewById(R.id.arabic_word));






		//declaring final variables that fetch string from the 'word_and_meaning' array. and setting in the code
		final String english_word=word_and_meaning[0];
		// The "vals" array must hold the word at index 0 and its meaning at index 1; the launching
		// intent has to carry it, or these reads fail.
		final String urdu_word=word_and_meaning[1];
		eng.setText(english_word);
		urdu.setText(urdu_word);
		Button pronounce_button=(Button)findViewById(R.id.pronounce);
		Button favorites_button=(Button)findViewById(R.id.mark_as_fav);
		// Passing this as the second argument registers onInit, which runs once the engine has
		// finished starting.
		engine=new TextToSpeech(this,this);


		// The SDK level is read once here. The click handler uses it to pick the four-argument
		// speak() on API 21 and above, or the older three-argument form below that.
		final int version=Build.VERSION.SDK_INT;
		pronounce_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(version >= Build.VERSION_CODES.LOLLIPOP)
				{

					speech();

				}
				else
				{

					speechBeforeLollipop();
				}
			}
		});






		favorites_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// open path to the database corresponding to the path where database is located
				ExternalDbOpenHelper db_helper=new ExternalDbOpenHelper(Meaning_Screen.this, DB_NAME);
				// The connection is opened inside the click and closed after the insert, so none
				// is left open between taps.
				database=db_helper.openDataBase();


				//store the value to favourites table
				try
				{

					ContentValues values=new ContentValues();
					values.put(word,english_word);
					values.put(meaning,urdu_word);
					database.insert(TABLE_NAME,null,values);
				}
				catch(Exception error){
					Toast.makeText(Meaning_Screen.this,"Error insertion",Toast.LENGTH_LONG).show();
				}
				database.close();


			}
		});






	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speech() {


		// This path sets Locale.US on every call, which overrides whatever onInit chose; the
		// pre-Lollipop path keeps the locale from onInit.
		engine.setLanguage(Locale.US);
		engine.speak(eng.getText().toString(),TextToSpeech.QUEUE_FLUSH, null,null);
	}


	@SuppressWarnings("deprecation")
	private void speechBeforeLollipop() {


		engine.speak(eng.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

	}

	@Override
	public void onInit(int status) {
		if(status ==TextToSpeech.SUCCESS)
		{






			// Locale.toString() gives forms such as "en_US" or "en". For any other value, for
			// example "fr_FR", no case matches and the engine keeps its own default language.
			String language_name = Locale.getDefault().toString();

			switch(language_name)

			{
				case "en_US":engine.setLanguage(Locale.US);
					break;
				case "en_GB":engine.setLanguage(Locale.UK);
					break;
				case "en":engine.setLanguage(Locale.ENGLISH);
					break;

			}







		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the speech engine so it does not outlive the activity.
		engine.shutdown();
	}
}
