/*
 * Plays a cutscene as an action that advances on repeated update calls. The first running update
 * builds a frame from the first text line of the first FrameData, notifies start listeners and may
 * switch music. Later updates let the current frame advance by itself until skip() is called. Each
 * skip first reveals the whole line; the next skip moves to the next text line, then to the next
 * FrameData, and after the last line of the last frame it notifies end listeners and finishes.
 */
package com.zenlebex.psychotic.mechanika.actions;

import com.zenlebex.psychotic.mechanika.actions.events.CutsceneEndEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneStartEvent;
import com.zenlebex.psychotic.mechanika.actions.events.CutsceneUpdateEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneEndEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneStartEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.CutsceneUpdateEventListener;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.cutscenes.FrameData;
import com.zenlebex.psychotic.mechanika.entities.Character;
import com.zenlebex.psychotic.mechanika.entities.CutsceneFrame;

import java.util.ArrayList;
import java.util.List;

public class PlayCutsceneAction extends Action {

   /**
    * Rebuilt for every text line, so each frame object carries exactly one line of text.
    */
   protected CutsceneFrame currentFrame;
   protected String cutsceneName;
   protected List<FrameData> frames;
   /**
    * Index into frames; -1 means not started, which makes update() run the start branch exactly
    * once.
    */
   protected int currentFrameIndex;
   /**
    * Index into the current FrameData's text list; reset to 0 whenever a new frame begins.
    */
   protected int currentTextLineIndex;
   /**
    * Set by skip() and cleared by the next update that acts on it, so each update consumes at most
    * one skip.
    */
   protected boolean skip;

   protected List<CutsceneStartEventListener> cutsceneStartEventListeners;
   protected List<CutsceneUpdateEventListener> cutsceneUpdateEventListeners;
   protected List<CutsceneEndEventListener> cutsceneEndEventListeners;

   public PlayCutsceneAction(Character entity, String cutsceneName, List<FrameData> frames) {
      super(ActionType.PLAY_CUTSCENE);

      this.entity = entity;
      this.cutsceneName = cutsceneName;
      this.frames = frames;
      this.currentFrameIndex = -1;
      this.currentTextLineIndex = -1;
      this.skip = false;

      this.cutsceneStartEventListeners = new ArrayList<CutsceneStartEventListener>();
      this.cutsceneUpdateEventListeners = new ArrayList<CutsceneUpdateEventListener>();
      this.cutsceneEndEventListeners = new ArrayList<CutsceneEndEventListener>();

   }

   /**
    * Each listener receives its own new event carrying this action and the cutscene name.
    */
   private void notifyListenersCutsceneEnd() {
      for (CutsceneEndEventListener listener : cutsceneEndEventListeners) {
         listener.endCutscene(new CutsceneEndEvent(this, cutsceneName));
      }
   }

   private void notifyListenersCutsceneStart(CutsceneFrame frame) {
      for (CutsceneStartEventListener listener : cutsceneStartEventListeners) {
         listener.startCutscene(new CutsceneStartEvent(this, frame));
      }
   }

   private void notifyListenersCutsceneUpdate(CutsceneFrame frame) {
      for (CutsceneUpdateEventListener listener : cutsceneUpdateEventListeners) {
         listener.updateCutscene(new CutsceneUpdateEvent(this, frame));
      }
   }

   public void addCutsceneEndEventListener(CutsceneEndEventListener listener) {
      cutsceneEndEventListeners.add(listener);
   }

   public void addCutsceneStartEventListener(CutsceneStartEventListener listener) {
      cutsceneStartEventListeners.add(listener);
   }

   public void addCutsceneUpdateEventListener(CutsceneUpdateEventListener listener) {
      cutsceneUpdateEventListeners.add(listener);
   }

   /**
    * Only raises a flag, and the step happens on the next running update, so several calls between
    * two updates count as one.
    */
   public void skip() {
      this.skip = true;
   }

   @Override
   public void update(float delta) {
      if (running) {
         // frames must be non-empty and the first frame must have at least one text line, or
         // get(0) throws.
         if (currentFrameIndex == -1) {
            // start cutscene
            this.currentFrameIndex = 0;
            this.currentTextLineIndex = 0;
            this.currentFrame = new CutsceneFrame(cutsceneName, currentFrameIndex,
                  frames.get(currentFrameIndex).getText().get(currentTextLineIndex));
            notifyListenersCutsceneStart(currentFrame);
            MusicName music = frames.get(currentFrameIndex).getMusic();
            // Music is switched only when the frame names one; otherwise no music call is made.
            if (music != null) {
               AudioManager.playMusic(music, 0F, frames.get(currentFrameIndex).getPreviousMusicFadeOut(), true);
            }
         } else if (skip) {
            // Skipping takes two steps: the first skip on a partly shown line reveals all of it,
            // and the next skip advances.
            if (!currentFrame.isAllTextDisplayed()) {
               // display all text and get to the end of the frame
               currentFrame.displayAllText();
            } else {
               // Example: with 3 lines, indexes 0 and 1 advance within the frame; at index 2 the
               // check fails and control moves on to the next frame.
               if (currentTextLineIndex < frames.get(currentFrameIndex).getText().size() - 1) {
                  // next line
                  this.currentTextLineIndex++;
                  this.currentFrame = new CutsceneFrame(cutsceneName, currentFrameIndex,
                        frames.get(currentFrameIndex).getText().get(currentTextLineIndex));
                  notifyListenersCutsceneUpdate(currentFrame);
               } else {
                  // Frames follow the same pattern: with 4 frames, indexes 0 to 2 advance and
                  // index 3 ends the cutscene.
                  if (currentFrameIndex < frames.size() - 1) {
                     // next frame
                     this.currentFrameIndex++;
                     this.currentTextLineIndex = 0;
                     this.currentFrame = new CutsceneFrame(cutsceneName, currentFrameIndex,
                           frames.get(currentFrameIndex).getText().get(currentTextLineIndex));
                     // A new frame sends an update event, not a start event; the start event is
                     // sent only on the first update.
                     notifyListenersCutsceneUpdate(currentFrame);
                     MusicName music = frames.get(currentFrameIndex).getMusic();
                     if (music != null) {
                        AudioManager.playMusic(music, 0F, frames.get(currentFrameIndex).getPreviousMusicFadeOut(), true);
                     }
                  } else if (currentFrameIndex == frames.size() - 1) {
                     // end cutscene
                     notifyListenersCutsceneEnd();
                     finished();
                  }
               }
            }
            skip = false;
         } else {
            // automatically get to the end of the frame
            currentFrame.update(delta);
         }
      }
   }
}
