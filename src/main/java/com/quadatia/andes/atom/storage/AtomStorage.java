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

/**
 * Disk-backed queue of analytics events and message ids; every change is followed by an
 * asynchronous write of the whole data object.
 */
public class AtomStorage extends DiskBackedStore
{
	private static final AndesLogger log = new AndesLogger(AtomStorage.class);

	public AtomStorage(File root)
	{
		super(root, "AtomStorage", AtomData.class);
	}

	public void add(AnalyticsEventDonate event)
	{
		// The cast holds because the store is built with AtomData.class and verifyData always
		// installs an AtomData.
		var d = (AtomData) data;
		d.donates.add(event);
		writeToDiskAsync();
	}

	public void add(AnalyticsEventStart event)
	{
		((AtomData) data).starts.add(event);
		writeToDiskAsync();
	}

	public void add(AnalyticsEventTrack event)
	{
		((AtomData) data).tracks.add(event);
		writeToDiskAsync();
	}

	public void add(String id)
	{
		((AtomData) data).messageIds.add(id);
		writeToDiskAsync();
	}

	/**
	 * Returns the live collection, not a copy; changes made through it are not written until the
	 * next mutating call.
	 */
	public Collection<AnalyticsEventDonate> donates()
	{
		return ((AtomData) data).donates;
	}

	public void donatesClear()
	{
		((AtomData) data).donates.clear();
		writeToDiskAsync();
	}

	/**
	 * Removes only the given events, so events added after they were read stay queued.
	 */
	public void donatesRemoveAll(Collection<AnalyticsEventDonate> donates)
	{
		((AtomData) data).donates.removeAll(donates);
		writeToDiskAsync();
	}

	public Collection<String> messageIds()
	{
		return ((AtomData) data).messageIds;
	}

	public Long messageTs()
	{
		return ((AtomData) data).messageTs;
	}

	public void messageTs(Long ts)
	{
		((AtomData) data).messageTs = ts;
		writeToDiskAsync();
	}

	@Override
	public void onError(Throwable thrown)
	{
		Log.w(log.tag, AndesLogger.withThreadInfo(text.Texts.stackTrace(thrown)), thrown);
	}

	public Collection<AnalyticsEventStart> starts()
	{
		return ((AtomData) data).starts;
	}

	public void startsClear()
	{
		((AtomData) data).starts.clear();
		writeToDiskAsync();
	}

	public void startsRemoveAll(Collection<AnalyticsEventStart> starts)
	{
		((AtomData) data).starts.removeAll(starts);
		writeToDiskAsync();
	}

	public Collection<AnalyticsEventTrack> tracks()
	{
		return ((AtomData) data).tracks;
	}

	public void tracksClear()
	{
		((AtomData) data).tracks.clear();
		writeToDiskAsync();
	}

	public void tracksRemoveAll(Collection<AnalyticsEventTrack> tracks)
	{
		((AtomData) data).tracks.removeAll(tracks);
		writeToDiskAsync();
	}

	/**
	 * Makes data and all of its collections non-null, so the add and remove methods need no null
	 * checks.
	 */
	@Override
	public void verifyData()
	{
		if (data == null)
		{
			data = new AtomData();
		}

		if (((AtomData) data).starts == null)
		{
			((AtomData) data).starts = new ArrayList<>();
		}

		if (((AtomData) data).tracks == null)
		{
			((AtomData) data).tracks = new ArrayList<>();
		}

		if (((AtomData) data).donates == null)
		{
			((AtomData) data).donates = new ArrayList<>();
		}

		if (((AtomData) data).messageIds == null)
		{
			((AtomData) data).messageIds = new ArrayList<>();
		}

		// A missing timestamp becomes the current time rather than zero.
		if (((AtomData) data).messageTs == null)
		{
			((AtomData) data).messageTs = System.currentTimeMillis();
		}
	}
}
