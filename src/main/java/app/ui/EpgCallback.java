/*
 * Parses the body with Gson and hands the days to the fragment along with the channel id it asked
 * for, so the adapter and click listener are bound to that channel.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.EpgBeans;

/** The EPG of one channel: a JSON list of days. A failed request shows an empty EPG. */
public class EpgCallback extends StringCallback {
    public final EpgFragment owner;
    public final int chid;

    public EpgCallback(EpgFragment owner, int chid) {
        this.owner = owner;
        this.chid = chid;
    }

    @Override
    public void onSuccess(Response<String> response) {
        List<EpgBeans> days = new Gson().fromJson(response.body(), new TypeToken<List<EpgBeans>>() {}.getType());
        // A null parse, as from an empty body, becomes an empty list because showEpg loops over
        // the list's size.
        owner.showEpg(chid, days == null ? new ArrayList<>() : days);
    }

    @Override
    public void onError(Response<String> response) {
        owner.showEpg(chid, new ArrayList<>());
    }
}
