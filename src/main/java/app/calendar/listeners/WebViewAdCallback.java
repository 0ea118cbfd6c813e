package app.calendar.listeners;

import android.content.Intent;
import android.util.Log;

import com.drarira.tamilcalendar.MenuActivity;
import com.drarira.tamilcalendar.WebViewActivity;

import d.b.b.a.a.a;
import d.b.b.a.a.j;

public class WebViewAdCallback extends j
{
    public final WebViewActivity.AdLoadCallback owner;

    public WebViewAdCallback(WebViewActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void a()
    {
        Log.d("TAG", "The ad was dismissed.");
        owner.webViewActivity.startActivity(new Intent(owner.webViewActivity.getApplicationContext(), MenuActivity.class));
    }

    @Override
    public void b(a adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c()
    {
        owner.webViewActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
