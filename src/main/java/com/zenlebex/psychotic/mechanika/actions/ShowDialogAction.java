package com.zenlebex.psychotic.mechanika.actions;

import com.badlogic.gdx.utils.Timer;
import com.zenlebex.psychotic.mechanika.actions.events.DialogChangeEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogFinishedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogOptionToSelectEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogTextDisplayedEvent;
import com.zenlebex.psychotic.mechanika.actions.events.DialogTextStartAppearingEvent;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogChangeEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogFinishedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogOptionToSelectEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogTextDisplayedEventListener;
import com.zenlebex.psychotic.mechanika.actions.listeners.DialogTextStartAppearingEventListener;
import com.zenlebex.psychotic.mechanika.dialogs.Dialog;
import com.zenlebex.psychotic.mechanika.dialogs.DialogAlternative;
import com.zenlebex.psychotic.mechanika.dialogs.DialogOptions;
import com.zenlebex.psychotic.mechanika.dialogs.SequenceTrigger;
import com.zenlebex.psychotic.mechanika.dialogs.SequenceTriggerWhen;
import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Action to show the dialog of a character, according to the passed dialog
 * object and the current variables constraining the responses of that dialog.
 * The action is finished when the last line of the dialog (and of its matching
 * response, if any) has been displayed and skipped, notifying the
 * DialogFinishedEvent listeners. If there are options to choose, then the
 * action notifies all DialogOptionToSelectEvent listeners about them.
 * 
 * @see Action
 * 
 */
public class ShowDialogAction extends Action
{
	protected static final boolean SKIP_TIMEOUT_ENABLED = false;
	protected static final float TIME_TO_DISPLAY_COMPLETE_DIALOG_TEXT = 3.f;

	protected com.zenlebex.psychotic.mechanika.entities.Character chatParticipant;
	protected Dialog dialog;
	protected Dialog response;
	protected boolean inInventory;
	protected Map<String, Boolean> variables;
	protected DialogAlternative alternative;
	protected DialogBalloon currentDialogBalloon;
	protected boolean responseSet;
	protected boolean alternativeSet;
	protected boolean alternativeDisplayed;
	/**
	 * Set when the next update must build a balloon for the line at nextAlternativeLineIndex;
	 * cleared as soon as that balloon is built, so each line is built only once.
	 */
	protected boolean showNextAlternativeLine;
	/**
	 * Incremented when a line's balloon is built, not when it is skipped, so it equals the message
	 * count while the last line is still on screen.
	 */
	protected int nextAlternativeLineIndex;
	/**
	 * skip is a pending player request; skipScheduled records that the current balloon already
	 * shows all its text, so the next skip advances instead of revealing.
	 */
	protected boolean skip;
	protected boolean skipScheduled;
	protected boolean abort;
	protected boolean responseDisplayed;

	protected List<DialogChangeEventListener> dialogChangeListeners;
	protected List<DialogOptionToSelectEventListener> dialogOptionToSelectListeners;
	protected List<DialogTextStartAppearingEventListener> dialogTextStartAppearingListeners;
	protected List<DialogTextDisplayedEventListener> dialogTextDisplayedListeners;
	protected List<DialogFinishedEventListener> dialogFinishedListeners;

	public ShowDialogAction(com.zenlebex.psychotic.mechanika.entities.Character responsibleEntity,
			com.zenlebex.psychotic.mechanika.entities.Character chatParticipantEntity, Dialog dialog,
			boolean inInventory, Map<String, Boolean> variables)
	{
		super(ActionType.SHOW_DIALOG);
		this.entity = responsibleEntity;
		this.chatParticipant = chatParticipantEntity;
		this.dialog = dialog;
		this.inInventory = inInventory;
		this.variables = variables;
		this.dialogChangeListeners = new ArrayList<DialogChangeEventListener>();
		this.dialogOptionToSelectListeners = new ArrayList<DialogOptionToSelectEventListener>();
		this.dialogTextStartAppearingListeners = new ArrayList<DialogTextStartAppearingEventListener>();
		this.dialogTextDisplayedListeners = new ArrayList<DialogTextDisplayedEventListener>();
		this.dialogFinishedListeners = new ArrayList<DialogFinishedEventListener>();

		// The response is chosen once, here, from the variables as they are at construction. When
		// the dialog has no responses it stays null, and update then goes straight to ending the
		// branch after the master lines.
		if (dialog.getResponses() != null)
		{
			// there are responses of a dialog with options, so we need to
			// manage them
			response = dialog.getResponseMatchingConditions(variables);
		}
	}

	/**
	 * Schedules the display of the dialog branch containing the dialog options
	 * to choose from or an observation/affirmation by the PC.
	 * 
	 */
	private void scheduleDialogOptionSelection()
	{
		// Every path below finishes the action. The next node or the chosen option is handled by
		// the listeners, not by this action.
		if (response == null)
		{
			if (dialog.getBranch() != null)
			{
				// simple dialog taking directly to another dialog node

				// change this dialog for the indicated one in the branch; the thread ends here, as
				// in the response case below, so the branch is followed
				notifyListenersDialogChanged(dialog, (com.zenlebex.psychotic.mechanika.entities.Character) entity,
						chatParticipant, null, true);

				finished();
			} else
			{
				notifyListenersDialogOptionToSelect(new DialogOptions(dialog.getOptions(),
						(com.zenlebex.psychotic.mechanika.entities.Character) entity, chatParticipant));

				finished();
			}
		} else
		{
			// anyhow, if there are options to choose, notify about them and stop
			// until the user makes a choice
			if ((dialog.getOptions() != null) && !response.isEndOfThread())
			{
				// An end-of-thread response suppresses the options even when the dialog has them.
				notifyListenersDialogOptionToSelect(new DialogOptions(dialog.getOptions(),
						(com.zenlebex.psychotic.mechanika.entities.Character) entity, chatParticipant));

				finished();
			}
			// if there are no further options to choose for the rest of
			// this thread of dialog, check if the dialog has a branch to be
			// shown or has responses to check and display if conditions allow
			// it to
			else if (response.getBranch() != null)
			{
				// simple dialog taking directly to another dialog node

				// change this dialog for the indicated one in the branch
				notifyListenersDialogChanged(response, (com.zenlebex.psychotic.mechanika.entities.Character) entity,
						chatParticipant, null, true);

				finished();
			}
			// if it doesn't have responses, notify a change with no further
			// dialog to show
			else if (!response.isEndOfThread() && !response.hasAnyResponse())
			{
				// dialogFinished is false here, unlike the branch case above, which passes true.
				notifyListenersDialogChanged(null, null, null, null, false);

				finished();
			}
			// if there are further responses for this dialog conditioned by the
			// final values for the variables the dialog depends on, then select
			// one and display
			// it
			else if (!response.isEndOfThread() && response.hasAnyResponse())
			{
				// This second-level response is matched against the variables as they are now, not
				// as they were at construction. A response that ends the thread and has no branch
				// matches none of the cases above. Unless the node has only options, the action then ends
				// on a later update through the branch-end path in update, unless the dialog needs
				// confirmation.
				notifyListenersDialogChanged(response.getResponseMatchingConditions(variables),
						(com.zenlebex.psychotic.mechanika.entities.Character) entity, chatParticipant, null, false);

				finished();
			}
			// A node with only options never reaches the branch-end path in update, so its thread
			// ends here.
			else if (dialog.hasJustOptions())
			{
				notifyListenersDialogChanged(dialog, (com.zenlebex.psychotic.mechanika.entities.Character) entity,
						chatParticipant, null, true);

				finished();
			}
		}
	}

	/**
	 * Aborts the current action.
	 * 
	 */
	public void abort()
	{
		// Only a running action reacts, on its next update: listeners get a finished change and
		// the action finishes.
		abort = true;
	}

	public void addDialogChangeEventListener(DialogChangeEventListener listener)
	{
		dialogChangeListeners.add(listener);
	}

	public void addDialogFinishedEventListener(DialogFinishedEventListener listener)
	{
		dialogFinishedListeners.add(listener);
	}

	public void addDialogOptionToSelectEventListener(DialogOptionToSelectEventListener listener)
	{
		dialogOptionToSelectListeners.add(listener);
	}

	public void addDialogTextDisplayedEventListener(DialogTextDisplayedEventListener listener)
	{
		dialogTextDisplayedListeners.add(listener);
	}

	public void addDialogTextStartAppearingEventListener(DialogTextStartAppearingEventListener listener)
	{
		dialogTextStartAppearingListeners.add(listener);
	}

	/**
	 * Notifies all the listeners about a new dialog that has to be shown due to
	 * a change in the dialog conversation, or due to a new balloon being shown.
	 * 
	 * @param dialog
	 *            the next dialog to be shown (or null)
	 * @param chatParticipantSpeaker
	 *            the chat participant that speaks the dialog
	 * @param chatParticipant
	 *            the other chat participant
	 * @param balloon
	 *            the next balloon to be shown or null
	 * @param dialogFinished
	 *            true if the dialog operation has finished
	 */
	protected void notifyListenersDialogChanged(Dialog dialog,
			com.zenlebex.psychotic.mechanika.entities.Character chatParticipantSpeaker,
			com.zenlebex.psychotic.mechanika.entities.Character chatParticipant, DialogBalloon balloon,
			boolean dialogFinished)
	{
		for (DialogChangeEventListener listener : dialogChangeListeners)
			listener.dialogChanged(
					new DialogChangeEvent(this, dialog, chatParticipantSpeaker, chatParticipant, balloon, dialogFinished));
	}

	protected void notifyListenersDialogFinished(DialogBalloon dialogBalloon,
			com.zenlebex.psychotic.mechanika.entities.Character speakingCharacter,
			com.zenlebex.psychotic.mechanika.entities.Character listeningCharacter)
	{
		for (DialogFinishedEventListener listener : dialogFinishedListeners)
			listener.dialogFinished(new DialogFinishedEvent(this, speakingCharacter, listeningCharacter));
	}

	protected void notifyListenersDialogOptionToSelect(DialogOptions options)
	{
		for (DialogOptionToSelectEventListener listener : dialogOptionToSelectListeners)
			listener.dialogOptionToSelect(new DialogOptionToSelectEvent(this, options));
	}

	protected void notifyListenersDialogTextDisplayed(DialogBalloon dialogBalloon,
			com.zenlebex.psychotic.mechanika.entities.Character speakingCharacter,
			com.zenlebex.psychotic.mechanika.entities.Character listeningCharacter)
	{
		for (DialogTextDisplayedEventListener listener : dialogTextDisplayedListeners)
			listener.dialogTextDisplayed(new DialogTextDisplayedEvent(this, speakingCharacter, listeningCharacter));
	}

	protected void notifyListenersDialogTextStartAppearing(DialogBalloon dialogBalloon,
			com.zenlebex.psychotic.mechanika.entities.Character speakingCharacter,
			com.zenlebex.psychotic.mechanika.entities.Character listeningCharacter)
	{
		for (DialogTextStartAppearingEventListener listener : dialogTextStartAppearingListeners)
			listener.dialogTextStartedAppearing(new DialogTextStartAppearingEvent(this, speakingCharacter, listeningCharacter));
	}

	/**
	 * Skips the drawing of all the text in the current balloon (sets
	 * <code>skip</code> to true), so that the complete text is displayed on
	 * the next update, or the dialog continues if it was already displayed.
	 * 
	 */
	public void skip()
	{
		// Consumed by update in two steps. A skip while text is still appearing reveals all of it.
		// A further skip after that advances to the next line or stage.
		skip = true;
	}

	@Override
	public void start()
	{
		super.start();
		// Resets the per-run display state. showNextAlternativeLine starts true so the first
		// update builds the first balloon.
		alternativeDisplayed = false;
		alternativeSet = false;
		responseSet = false;
		skip = false;
		abort = false;
		skipScheduled = false;
		responseDisplayed = false;
		showNextAlternativeLine = true;
	}

	@Override
	public void update(float delta)
	{
		if (running)
		{
			if (!abort)
			{
				// A node with only options shows no text. It fires just its START triggers and
				// then moves straight to option selection, so END triggers never fire on this
				// path.
				if (dialog.hasJustOptions())
				{
					// initial dialog node has no text, nothing to draw,
					// simply notify about the dialog options to be selected
					List<SequenceTrigger> triggers = dialog.getSequenceTriggers();
					if (triggers != null)
					{
						for (SequenceTrigger trigger : triggers)
						{
							if (trigger.getWhen().equals(SequenceTriggerWhen.START))
								notifyListenersSequenceStart(trigger.getName());
						}
					}
					scheduleDialogOptionSelection();

				} else if (!alternativeDisplayed)
				{
					// on the first time, if we have not selected any alternative
					// for the master dialog yet, do select one, and start the
					// sequences associated with its start
					if (!alternativeSet)
					{
						alternative = dialog.getNextAlternative(true);
						nextAlternativeLineIndex = 0;
						// alternativeSet keeps the alternative choice and the START triggers to a
						// single time per run.
						alternativeSet = true;

						// notify all the entities listening to sequence
						// triggers that the action associated with sequence
						// trigger START must be started
						List<SequenceTrigger> triggers = dialog.getSequenceTriggers();

						if (triggers != null)
						{
							for (SequenceTrigger trigger : triggers)
							{
								if (trigger.getWhen().equals(SequenceTriggerWhen.START))
									notifyListenersSequenceStart(trigger.getName());
							}
						}
					}
					// If the alternative has no messages, no balloon is built and
					// currentDialogBalloon is still null for the calls below.
					if (showNextAlternativeLine && nextAlternativeLineIndex < alternative.getMessages().size())
					{
						// build the balloon for the next line of the
						// alternative
						String message = LanguageManager.instance
								.getDialogLine(alternative.getMessages().get(nextAlternativeLineIndex));

						// Master lines belong to the responsible character and honour inInventory
						// and needsConfirmation. Response balloons use the chat participant with
						// all flags false.
						currentDialogBalloon = new DialogBalloon(message,
								(com.zenlebex.psychotic.mechanika.entities.Character) entity, inInventory, false,
								false, false, false, dialog.needsConfirmation(), null);

						notifyListenersDialogChanged(null, null, null, currentDialogBalloon, false);

						if (!dialog.mustIgnoreAnimationChanges())
							notifyListenersDialogTextStartAppearing(currentDialogBalloon,
									(com.zenlebex.psychotic.mechanika.entities.Character) entity,
									chatParticipant);

						// set the index to the next text to show
						nextAlternativeLineIndex++;
						showNextAlternativeLine = false;
					}

					// do time things to show the dialog text -- no need to
					// update if the text should be all displayed immediately
					if (!skip)
						currentDialogBalloon.updateDialogText(delta);

					// if it is expected to or it is observed that the dialog
					// text needs to be all displayed,
					// then do so
					if ((skip || currentDialogBalloon.isAllTextDisplayed()) && !skipScheduled)
					{
						// Reached either through a skip request or when the text finishes on its
						// own. skipScheduled keeps the text-displayed notification from repeating
						// on later updates.
						currentDialogBalloon.displayAllText();
						// notify all the listeners that the entire text in the
						// current dialog balloon is displayed
						if (!dialog.mustIgnoreAnimationChanges())
							notifyListenersDialogTextDisplayed(currentDialogBalloon,
									(com.zenlebex.psychotic.mechanika.entities.Character) entity,
									chatParticipant);

						// Consuming the skip here means the player must skip once more to leave
						// this line.
						skip = false;
						skipScheduled = true;
					}

					// if the complete dialog text has been displayed, do
					// something if we skipped to display it, but do nothing but
					// wait otherwise
					if (currentDialogBalloon.isAllTextDisplayed() && skip)
					{
						// Cancels every task on the shared libGDX Timer, not only tasks tied to
						// this dialog.
						Timer.instance().clear();

						// if we have already displayed all the lines of the
						// alternative, mark it as displayed. Otherwise mark
						// that we have to show the next line in the next
						// iteration
						if (nextAlternativeLineIndex == alternative.getMessages().size())
						{
							// there are no more lines to show
							alternativeDisplayed = true;

							// notify all the entities listening to sequence
							// triggers that the action associated with sequence
							// trigger END must be started
							List<SequenceTrigger> triggers = dialog.getSequenceTriggers();

							// END triggers of the master dialog fire once, when the player skips
							// past its last line.
							if (triggers != null)
							{
								for (SequenceTrigger trigger : triggers)
								{
									if (trigger.getWhen().equals(SequenceTriggerWhen.END))
										notifyListenersSequenceStart(trigger.getName());
								}
							}
						}

						// reset settings for next iteration, if one is
						// required
						skip = false;
						// Once alternativeDisplayed is set, the next update goes to the response
						// branch, so raising showNextAlternativeLine again there only prepares the
						// first response line.
						skipScheduled = false;
						showNextAlternativeLine = true;
					}
				} else
				{
					// handle the responses to master dialogs, if they have any
					// (otherwise skip them and notify dialog end)
					if (response != null && !responseDisplayed)
					{
						// responseSet keeps the response's alternative choice and START triggers
						// from repeating on each update.
						if (!responseSet && !dialog.isEndOfThread())
						{
							alternative = response.getNextAlternative(true);
							nextAlternativeLineIndex = 0;

							// notify all the entities listening to sequence
							// triggers that the action associated with sequence
							// trigger START must be started
							List<SequenceTrigger> triggers = response.getSequenceTriggers();
							if (triggers != null)
							{
								for (SequenceTrigger trigger : triggers)
								{
									if (trigger.getWhen().equals(SequenceTriggerWhen.START))
										notifyListenersSequenceStart(trigger.getName());
								}
							}

							// Raised here so the first response line is built in this same update.
							showNextAlternativeLine = true;
							responseSet = true;
						}

						if (showNextAlternativeLine && nextAlternativeLineIndex < alternative.getMessages().size())
						{
							String message = LanguageManager.instance
									.getDialogLine(alternative.getMessages().get(nextAlternativeLineIndex));

							// Speaker and listener are swapped from the master lines: the chat
							// participant speaks and the responsible entity listens.
							currentDialogBalloon = new DialogBalloon(message, chatParticipant, false, false, false, false,
									false, false, null);

							notifyListenersDialogChanged(null, null, null, currentDialogBalloon, false);

							// The master dialog's flag, not the response's, decides whether
							// animation events are sent for response lines.
							if (!dialog.mustIgnoreAnimationChanges())
								notifyListenersDialogTextStartAppearing(currentDialogBalloon, chatParticipant,
										(com.zenlebex.psychotic.mechanika.entities.Character) entity);

							nextAlternativeLineIndex++;
							showNextAlternativeLine = false;
						}

						// do time things to show the dialog text -- no need to
						// update if the text should be all displayed immediately
						if (!skip)
							currentDialogBalloon.updateDialogText(delta);

						// if it is expected to or it is observed that the dialog
						// text needs to be all displayed,
						// then do so
						if ((skip || currentDialogBalloon.isAllTextDisplayed()) && !skipScheduled)
						{
							currentDialogBalloon.displayAllText();
							// notify all the listeners that the entire text in
							// the current dialog balloon is displayed
							if (!dialog.mustIgnoreAnimationChanges())
								notifyListenersDialogTextDisplayed(currentDialogBalloon, chatParticipant,
										(com.zenlebex.psychotic.mechanika.entities.Character) entity);

							skip = false;
							skipScheduled = true;
						}

						// if the complete dialog text has been displayed, do
						// something if we skipped to display it, but do nothing but
						// wait otherwise
						if (currentDialogBalloon.isAllTextDisplayed() && skip)
						{
							// Cancels every task on the shared libGDX Timer.
							Timer.instance().clear();

							// if we have already displayed all the lines of the
							// response, handle its end. Otherwise mark that we
							// have to show the next line in the next iteration
							if (nextAlternativeLineIndex == alternative.getMessages().size())
							{
								// there are no more lines to show
								responseDisplayed = true;
								skip = false;
								skipScheduled = false;

								// start the END sequences of the response, and
								// schedule the dialog option selection unless a
								// trigger asks to skip it
								boolean forceScheduling = false;
								List<SequenceTrigger> triggers = response.getSequenceTriggers();
								if (triggers != null)
								{
									for (SequenceTrigger trigger : triggers)
									{
										if (trigger.getWhen().equals(SequenceTriggerWhen.END))
										{
											notifyListenersSequenceStart(trigger.getName());

											if (trigger.isSkipDialogOptionSelection())
												forceScheduling = true;
										}
									}
								}

								// A true forceScheduling means some END trigger asked to skip
								// option selection. Every END trigger still fires before this
								// check.
								if (!forceScheduling)
									scheduleDialogOptionSelection();
							} else
							{
								// there are lines left to show -- set
								// conditions for the next iteration
								showNextAlternativeLine = true;
								skip = false;
								skipScheduled = false;
							}
						}
					} else
					{
						// if there are no responses, or they have already
						// been displayed (and the dialog doesn't need
						// confirmation), then notify the listening entities
						// that this dialog branch has ended
						if (!dialog.needsConfirmation())
						{
							// dialogFinished is true: this is the end of the branch, not a balloon
							// change.
							notifyListenersDialogChanged(dialog, (com.zenlebex.psychotic.mechanika.entities.Character) entity,
									chatParticipant, null, true);

							if (!dialog.mustIgnoreAnimationChanges())
								notifyListenersDialogFinished(currentDialogBalloon,
										(com.zenlebex.psychotic.mechanika.entities.Character) entity,
										chatParticipant);

							finished();
						}
					}
				}
			} else
			{
				// the dialog was aborted, notify the listeners about its end
				notifyListenersDialogChanged(dialog, (com.zenlebex.psychotic.mechanika.entities.Character) entity, chatParticipant,
						null, true);

				// currentDialogBalloon may still be null when the abort comes before the first
				// line is built.
				if (!dialog.mustIgnoreAnimationChanges())
					notifyListenersDialogFinished(currentDialogBalloon,
							(com.zenlebex.psychotic.mechanika.entities.Character) entity,
							chatParticipant);

				finished();
			}
		}
	}
}
