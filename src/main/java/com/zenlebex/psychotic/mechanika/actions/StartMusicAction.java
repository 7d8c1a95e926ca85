package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;

/**
 * Action to start the music of the Game using the AudioManager service.
 * It receives whether the music has to be looped, and the fading out and
 * fading in times to use (-1 for the defaults). Finishes right after
 * requesting the music to play.
 * 
 * @see Action
 * 
 */
public class StartMusicAction extends Action
{

	private MusicName musicName;
	private float fadeOutTime;
	private float fadeInTime;
	private boolean loop;

	public StartMusicAction(com.zenlebex.psychotic.mechanika.entities.Character responsibleEntity, MusicName musicName,	
							float fadeOutTime, float fadeInTime, boolean loop)
	{
		super(ActionType.START_MUSIC);
		this.entity = responsibleEntity;
		this.musicName = musicName;
		this.fadeOutTime = fadeOutTime;
		this.fadeInTime = fadeInTime;
		this.loop = loop;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			// -1 selects the defaults. For example, passing (-1, -1) fades out over 0.5 with no
			// fade-in, while 0 passes through as an explicit zero. playMusic takes the fade-in
			// time first.
			AudioManager.playMusic(musicName, (fadeInTime == -1) ? 0.f : fadeInTime,
					(fadeOutTime == -1) ? 0.5f : fadeOutTime, loop);
			finished();
		}
	}
}
