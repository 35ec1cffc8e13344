/*
 * Keeps pending analytics events, message ids and a message timestamp in an AtomData held by the
 * disk-backed base store. Each mutator changes the in-memory data and then calls writeToDiskAsync,
 * so every change is queued for writing. Getters return the live collections, not copies.
 * verifyData replaces each null collection with an empty list and a null timestamp with the
 * current time, so the mutators can use the fields without null checks.
 */
package com.quadatia.andes.atom.storage;

import android.util.Log;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;
import com.quadatia.epic.storage.DiskBackedStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class AtomStorage extends DiskBackedStore<AtomData>
{
	private static final AndesLogger log = new AndesLogger(AtomStorage.class);

	public AtomStorage(File root)
	{
		super(root, "AtomStorage", AtomData.class);
	}

	public void add(AnalyticsEventDonate event)
	{
		data.donates.add(event);
		writeToDiskAsync();
	}

	public void add(AnalyticsEventStart event)
	{
		data.starts.add(event);
		writeToDiskAsync();
	}

	public void add(AnalyticsEventTrack event)
	{
		data.tracks.add(event);
		writeToDiskAsync();
	}

	/**
	 * Records a message id; the String overload is the only add that targets messageIds.
	 */
	public void add(String id)
	{
		data.messageIds.add(id);
		writeToDiskAsync();
	}

	public Collection<AnalyticsEventDonate> donates()
	{
		return data.donates;
	}

	public void donatesClear()
	{
		data.donates.clear();
		writeToDiskAsync();
	}

	/**
	 * Removal uses equals on the event type, and events added after the caller took its snapshot
	 * stay in the list.
	 */
	public void donatesRemoveAll(Collection<AnalyticsEventDonate> donates)
	{
		data.donates.removeAll(donates);
		writeToDiskAsync();
	}

	public Collection<String> messageIds()
	{
		return data.messageIds;
	}

	public Long messageTs()
	{
		return data.messageTs;
	}

	public void messageTs(Long ts)
	{
		data.messageTs = ts;
		writeToDiskAsync();
	}

	@Override
	public void onError(Throwable thrown)
	{
		Log.w(log.tag, AndesLogger.withThreadInfo(text.Texts.stackTrace(thrown)), thrown);
	}

	public Collection<AnalyticsEventStart> starts()
	{
		return data.starts;
	}

	public void startsClear()
	{
		data.starts.clear();
		writeToDiskAsync();
	}

	public void startsRemoveAll(Collection<AnalyticsEventStart> starts)
	{
		data.starts.removeAll(starts);
		writeToDiskAsync();
	}

	public Collection<AnalyticsEventTrack> tracks()
	{
		return data.tracks;
	}

	public void tracksClear()
	{
		data.tracks.clear();
		writeToDiskAsync();
	}

	public void tracksRemoveAll(Collection<AnalyticsEventTrack> tracks)
	{
		data.tracks.removeAll(tracks);
		writeToDiskAsync();
	}

	@Override
	public void verifyData()
	{
		if (data == null)
		{
			data = new AtomData();
		}

		if (data.starts == null)
		{
			data.starts = new ArrayList<>();
		}

		if (data.tracks == null)
		{
			data.tracks = new ArrayList<>();
		}

		if (data.donates == null)
		{
			data.donates = new ArrayList<>();
		}

		if (data.messageIds == null)
		{
			data.messageIds = new ArrayList<>();
		}

		// A missing timestamp is set to the current time instead of being left null.
		if (data.messageTs == null)
		{
			data.messageTs = System.currentTimeMillis();
		}
	}
}
