/*
 * Uploads the queued analytics in three batches, starts then tracks then donates, when the device
 * has a connected network. Each batch is copied from the logger's storage, sent to its own path
 * with the logger's client, and removed from storage only when the response is ok; otherwise it
 * stays queued for a later run. Any throwable ends the run and is logged, so batches after the
 * failing one wait too.
 */
package q1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import atom.client.AtomClient;

import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.atom.dto.AnalyticsReqDonate;
import com.quadatia.epic.atom.dto.AnalyticsReqStart;
import com.quadatia.epic.atom.dto.AnalyticsReqTrack;
import com.quadatia.epic.atom.dto.AtomResp;

import java.util.ArrayList;
import java.util.Collection;

import text.Texts;

/**
 * The atom logger's task: uploads pending analytics when online.
 */
public final class AtomUploadTask implements Runnable {

    public final AtomLogger logger;

    /**
     * Holds the logger for its storage, client and application context; the task keeps no state of
     * its own between runs.
     */
    public AtomUploadTask(final AtomLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            Context context = logger.app;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network nothing is sent and the queue stays as it is.
            if(networkInfo == null) {
                return;
            }
            // A network that exists but is not connected also leaves every batch queued.
            if(networkInfo.isConnected()) {
                AtomStorage storage = logger.storage;
                // Each batch is a copy, so the remove call takes only what was sent.
                Collection starts = new ArrayList<>(storage.starts());
                if(!starts.isEmpty()) {
                    // The request gets a fallback response as its third argument; whatever comes
                    // back, only an ok response removes the batch.
                    AtomResp resp = logger.client.sendAnalytics("/analytics/start",
                            new AnalyticsReqStart(starts),
                            AtomClient.errorResp);
                    if(resp.isOk()) {
                        // Removing exactly the sent copy keeps entries added during the upload for
                        // the next run.
                        storage.startsRemoveAll(starts);
                    }
                }
                // Tracks go even when the start batch failed, since each batch checks only its own
                // response.
                Collection tracks = new ArrayList<>(storage.tracks());
                if(!tracks.isEmpty()) {
                    AtomResp resp = logger.client.sendAnalytics("/analytics/track",
                            new AnalyticsReqTrack(tracks),
                            AtomClient.errorResp);
                    if(resp.isOk()) {
                        storage.tracksRemoveAll(tracks);
                    }
                }
                // Donations follow the same copy, send and remove steps as the two batches above.
                Collection donates = new ArrayList<>(storage.donates());
                if(!donates.isEmpty()) {
                    AtomResp resp = logger.client.sendAnalytics("/analytics/donate",
                            new AnalyticsReqDonate(donates),
                            AtomClient.errorResp);
                    if(resp.isOk()) {
                        storage.donatesRemoveAll(donates);
                    }
                }
            }
        } catch (Throwable error) {
            // The stack trace text goes under the logger's tag with thread info; the throwable is
            // passed as well.
            Log.e(AtomLogger.log.tag, AndesLogger.withThreadInfo(Texts.stackTrace(error)), error);
        }
    }
}
