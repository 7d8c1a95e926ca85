package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.entities.BaseEntity;

/**
 * Action to stop the indicated sound being played in the Game using
 * the AudioManager service.
 * 
 * @see Action
 * 
 */
public class StopSoundAction extends Action
{
	protected SoundName soundName;

	public StopSoundAction(BaseEntity responsibleEntity, SoundName soundName)
	{
		super(ActionType.STOP_SOUND);
		this.entity = responsibleEntity;
		this.soundName = soundName;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			// Stops only the named sound and finishes in the same update; no listener is notified.
			AudioManager.stopSound(soundName);
			finished();
		}
	}
}
