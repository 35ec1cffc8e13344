/*
 * Plain holder for the state that AtomStorage persists. Any field may be null until
 * AtomStorage.verifyData fills it.
 */
package com.quadatia.andes.atom.storage;

import com.quadatia.epic.atom.dto.AnalyticsEventDonate;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import java.util.Collection;

public class AtomData
{
	public Collection<AnalyticsEventDonate> donates;

	public Collection<String> messageIds;

	public Long messageTs;

	public Collection<AnalyticsEventStart> starts;

	public Collection<AnalyticsEventTrack> tracks;
}
