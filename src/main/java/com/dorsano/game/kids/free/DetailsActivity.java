/*
 * Runs a spelling round: the letters of one word from a string array are shuffled into a grid, and
 * the child taps them in the word's order while a hint image shows the answer. initView builds
 * each round from selectedPosition. The grid's click listener checks each tap against the next
 * expected letter using index and collects matches in Name. A finished word resets that state and
 * moves on through positions 0 to 25. Speech works only after a voice-data check activity returns
 * success and the engine then reports init, so speakOut stays silent until both have happened.
 */
package com.dorsano.game.kids.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsano.game.kids.free.adapters.SpellingGridAdapter;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class DetailsActivity extends Activity {
    /**
     * Letters matched so far in the current round; set back to empty by initView and when a word
     * is finished.
     */
    public String Name = "";


    ImageView hintImage;

    /**
     * The current word's characters in random order; grid cell pos shows shuffledAlphabets[pos],
     * which the click listener relies on to know which letter was tapped.
     */
    private char[] shuffledAlphabets;

    private SpellingGridAdapter adapter;

    private TypedArray hintImages;
    private LinearLayout questionLayout;


    /**
     * Position in selectedString of the next letter the child must tap; it moves forward only on a
     * correct tap.
     */
    int index = 0;

    /**
     * Index shared by elementsList and hintImages, so a word and its picture must sit at the same
     * position in both arrays. It comes from the launching intent's "position" extra, default 0.
     */
    private int selectedPosition = 0;

    Animation animBounce;
    Animation animSlide;
    ImageView speakImage;
    private String[] elementsList;

    private TextToSpeech tts;

    RelativeLayout nextLayout;
    Button nextBtn;

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);
        hintImages = getResources().obtainTypedArray(R.array.answer_entries);
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Starts the voice-data check early; its result arrives later in onActivityResult, so
        // speech may be off for the first taps.
        confirmTTSData();

        try {
            selectedPosition = getIntent().getIntExtra("position", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        elementsList = getResources().getStringArray(R.array.spellings_animals);

        tv_Name = findViewById(R.id.tv_Name);

        hintImage = findViewById(R.id.image_bubble);

        speakImage = findViewById(R.id.speakout);

        nextLayout = findViewById(R.id.nextLay);

        questionLayout = findViewById(R.id.questionLay);

        nextBtn = findViewById(R.id.nxtbtn);

        // Must follow the findViewById calls above, because initView writes to tv_Name, hintImage,
        // speakImage and nextBtn; it also assigns gv_spells, which the next statement uses.
        initView();

        /** Check each tapped letter against the next expected one */
        gv_spells.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int pos, long id) {

                final char t = shuffledAlphabets[pos];

                // Once index reaches the word length, further taps skip this check.
                if (index < (selectedString.length())) {
                    if (selectedString.charAt(index) == t) {
                        speakOut("" + selectedString.charAt(index));
                        gv_spells.getChildAt(pos).startAnimation(animSlide);
                        // The cell is hidden after a correct tap so the same cell cannot be chosen
                        // twice; a word with a repeated letter has a separate cell for each copy.
                        gv_spells.getChildAt(pos).setVisibility(View.GONE);
                        Name = Name + shuffledAlphabets[pos];
                        index++;
                    } else {
                        playMedia(1);
                        gv_spells.getChildAt(pos).startAnimation(animBounce);
                        Toast toast = Toast.makeText(DetailsActivity.this, "Oops!! you chosed wrong letter",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();

                    }
                }
                showSpelledLetters();
                // Only matching letters are appended, so reaching the target length means the word
                // is complete; for CAT that happens on the third correct tap.
                if (Name.length() == selectedString.length()) {
                    speakOut(elementsList[selectedPosition]);
                    if (Name.equalsIgnoreCase(selectedString)) {
                        index = 0;
                        Name = "";
                        // Steps through positions 0 to 25 and wraps: 24 becomes 25, and 25 becomes
                        // 0.
                        if (selectedPosition < 25) {
                            selectedPosition = selectedPosition + 1;

                        } else {
                            selectedPosition = 0;
                        }
                        initView();

                        // An ad is shown when the new position is a multiple of 4, e.g. after
                        // solving position 3 (moving to 4) or after wrapping to 0.
                        if (selectedPosition % 4 == 0) {
                            StartAppAd.showAd(DetailsActivity.this);
                        }

                        Toast toast = Toast.makeText(DetailsActivity.this, "Excellent, You Done It !",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }

    public void showSpelledLetters() {
        if (tv_Name == null) {
            tv_Name = findViewById(R.id.tv_Name);
        }
        tv_Name.setText(Name);

    }

    String selectedString;
    public boolean[] selectedIndex;
    private TextView tv_Name;
    private GridView gv_spells;

    private static int TTS_DATA_CHECK = 1;
    /**
     * Both listeners speak the current word aloud.
     */
    private View.OnClickListener speakClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            speakOut(elementsList[selectedPosition]);

        }
    };
    private View.OnClickListener nextClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            speakOut(elementsList[selectedPosition]);

        }
    };

    public void speakOut(String text) {

        try {
            // Calls made before the engine has reported success are dropped, not queued.
            if (isTTSInitialized) {

                if (tts.isLanguageAvailable(Locale.US) >= 0) {
                    tts.setLanguage(Locale.US);
                }
                // QUEUE_ADD plays after anything already queued, so each tapped letter and then
                // the whole word are heard in tap order.
                tts.speak(text, TextToSpeech.QUEUE_ADD, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmTTSData() {
        Intent ttsIntent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(ttsIntent, TTS_DATA_CHECK);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the check fails the user is sent to install voice data; initializeTTS is not called,
        // so speech stays off.
        if (requestCode == TTS_DATA_CHECK) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                initializeTTS();
            } else {

                Toast.makeText(this, "Please Install Text to Speech(tts) From Market", Toast.LENGTH_LONG).show();
                Intent installTTSIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    private int[] sounds = {R.raw.succes, R.raw.wrong};
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Plays sounds[position] on one shared player: reset clears the previous clip so setDataSource
     * can be called again, and the clip is addressed by an android.resource URI built from the
     * package name and raw id.
     */
    private void playMedia(int position) {

        int songRawId = sounds[position];

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        Uri mediaPath = Uri.parse("android.resource://" + getPackageName() + "/" + songRawId);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this, mediaPath);//from resources
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // Back releases the speech engine at once; onDestroy releases it however else the
        // activity ends.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

    }

    /**
     * Set from the engine's init callback; speakOut checks it before each call.
     */
    private boolean isTTSInitialized = false;

    private void initializeTTS() {

        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    isTTSInitialized = true;
                } else {
                    isTTSInitialized = false;
                }

            }
        });

    }

    /**
     * Builds a round for selectedPosition: clears the shown letters, sets the hint picture, picks
     * the word, shuffles its letters and gives them to a new grid adapter.
     */
    private void initView() {

        try {
            Name = "";
            tv_Name.setText(Name);

            // getResourceId returns -1 if the array has no resource at that position.
            hintImage.setImageResource(hintImages.getResourceId(selectedPosition, -1));

            speakImage.setOnClickListener(speakClickListner);
            nextBtn.setOnClickListener(nextClickListner);

            Random ran = new Random();
            selectedString = elementsList[selectedPosition];

            final ArrayList<Character> alphabets = new ArrayList<Character>();

            for (int i = 0; i < selectedString.length(); i++) {
                alphabets.add(selectedString.charAt(i));
            }

            shuffledAlphabets = new char[selectedString.length()];
            selectedIndex = new boolean[selectedString.length()];
            // A local counter, separate from the field index that tracks tapping progress.
            int index = 0;
            // Each pass draws a random remaining letter and removes it, so every character of the
            // word lands in the array exactly once; a 3-letter word takes 3 passes.
            while (alphabets.size() != 0) {
                int randomIndex = ran.nextInt(alphabets.size());
                shuffledAlphabets[index++] = alphabets.get(randomIndex);
                alphabets.remove(randomIndex);
            }

            gv_spells = findViewById(R.id.gv_spelling);
            // A new adapter is made each round because the array it shows is replaced.
            adapter = new SpellingGridAdapter(DetailsActivity.this, shuffledAlphabets);
            gv_spells.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {
            super.onPause();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the speech engine and the media player when the activity ends.
        super.onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
        mediaPlayer.release();
    }
}
