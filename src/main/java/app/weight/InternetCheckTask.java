package app.weight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

// Answers whether the device has a connected network; it asks ConnectivityManager only and
// contacts no address.
public class InternetCheckTask extends AsyncTask<Void, Void, Boolean>
{
    private final Context context;

    public InternetCheckTask(Context context)
    {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
