package me.pelsatix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

public class SpeechUtil {

    private SpeechUtil() {}

    /**
     * 开启语音识别
     */
    public static void startSpeechRecognition(Activity activity, int maxResults, String extraPrompt) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Tells the service that the type of speech recognition model
        // should used.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Enable partial results. If the implementation does not support partial results,
        // this extra is ignored.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // Message we display to the user asking them to begin speaking.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, extraPrompt);

        // Tells the recognition service how many results to return.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);

        // Start the activity looking for speech input. The response will
        // be sent
        // to this activity as an onActivityResult call.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 返回匹配到的语音词句
     */
    public static ArrayList<String> getSpeechResults(int requestCode, int resultCode, Intent data) {
        ArrayList<String> stringArrayList = null;
        // If the sender and request code id's make a match
        // and the result passed was successful
        // assign the bundled results to the list.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            stringArrayList =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The joined string built here is never read, so the loop only iterates the list.
            StringBuilder builder = new StringBuilder();
            for (String string : stringArrayList) {
                builder.append(string + ", ");
            }
        }
        return stringArrayList;
    }

    /**
     * As default value matches will be returned from any of the languages included in the recognizer.
     * This method match speech result from dictionary words
     */
    public static String matchSpeechResult(int requestCode, int resultCode, Intent data, ArrayList<String> keyStrings) {
        String matchString = null;
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            ArrayList<String> stringArrayList =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            for (String string : stringArrayList) {
                for (String s : keyStrings) {
                    if (s.equals(string)) {
                        matchString = string;
                        break;
                    }
                }
                if (matchString != null)
                    break;
            }
        }
        return matchString;
    }

    /**
     * The recognizer lists results best first, so index 0 is the top guess; this returns null for
     * an empty or missing list.
     */
    public static String getFirstSpeechResult(int requestCode, int resultCode, Intent data) {
        String matchString = null;
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            ArrayList<String> stringArrayList =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (stringArrayList != null && stringArrayList.size() > 0) {
                matchString = stringArrayList.get(0);
            }
        }
        return matchString;
    }
}
