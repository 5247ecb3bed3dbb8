package app.support;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide services made at start: the text-to-speech voice of the custom button actions and the
 * toasts of the background service. Text said before the voice is ready is spoken once it is.
 */
public class AppStartup implements TextToSpeech.OnInitListener {
    public static AppStartup instance;

    public final Context context;
    public final TextToSpeech textToSpeech;
    public final List<String> pending = new ArrayList<>();
    public boolean ready;

    public AppStartup(Context context) {
        this.context = context;
        this.textToSpeech = new TextToSpeech(context, this);
    }

    public static void start(Context context) {
        getInstance(context);
    }

    public static synchronized AppStartup getInstance(Context context) {
        if (instance == null) {
            instance = new AppStartup(context.getApplicationContext());
        }
        return instance;
    }

    /** Spoken duration, e.g. 90000 ms gives "01:30". */
    public static String formatDuration(Context context, long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    @Override
    public synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            for (String text : pending) {
                say(text);
            }
        }
        pending.clear();
    }

    public synchronized void say(String text) {
        if (!ready) {
            pending.add(text);
            return;
        }
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
