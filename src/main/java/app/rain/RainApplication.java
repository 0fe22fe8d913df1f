package app.rain;

import android.app.Application;

import com.a.a.a_2;

public class RainApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity's onCreate.
        io.a.a.a.f.a(this, new a_2());

    }
}
