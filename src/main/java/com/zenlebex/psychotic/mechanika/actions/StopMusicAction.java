package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.audio.AudioManager;

/**
 * Action to stop the currently playing music of the Game using the
 * AudioManager service. It receives the fading out time (-1 for the
 * default) and stops the current music.
 * 
 * @see Action
 * 
 */
public class StopMusicAction extends Action
{
	private float fadeOutTime;

	public StopMusicAction(com.zenlebex.psychotic.mechanika.entities.Character responsibleEntity, float fadeOutTime)
	{
		super(ActionType.STOP_MUSIC);
		this.entity = responsibleEntity;
		this.fadeOutTime = fadeOutTime;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			// -1 means the default fade-out of 0.5. Any other value, including 0, is passed on
			// unchanged.
			AudioManager.stopMusic((fadeOutTime == -1) ? 0.5f : fadeOutTime);
			finished();
		}
	}
}
