/*
 * Holds the dialog strings of one language in a map loaded from an internal properties-style file
 * chosen by language, and answers lookups by key. Switching to a different language clears and
 * reloads the map.
 */
package com.zenlebex.psychotic.mechanika.i18n;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.data.FontName;
import com.zenlebex.psychotic.mechanika.data.GameSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton built at class load. It picks the language from the locale the program was started
 * with (MechaNika.DEVICE_LOCALE) and loads its dialogs at once.
 */
public class LanguageManager
{
    // Class constants
    private static final String	DIALOG_FILES_PATH		= "dialogs/";
    private static final String	DIALOG_FILES_PREFIX		= "dialogs";
    private static final String	DIALOG_FILE_EXTENSION	= ".properties";
    private static final String	PROPERTY_DELIMITER		= "=";

    // Class attributes
    public static final LanguageManager	instance	= new LanguageManager();

    // Instance attributes
    private Map<String, String>	dialogsMap;
    private LanguageName		gameLanguage;

    // Class constructor
    private LanguageManager()
    {
	try
	{
	    // The locale's language code is upper-cased and must name a LanguageName constant, so "de"
	    // becomes DE. Any unlisted code throws IllegalArgumentException and falls back to EN.
	    gameLanguage = LanguageName.valueOf(LanguageName.class, MechaNika.DEVICE_LOCALE.getLanguage().toUpperCase());

	    // Russian combined with the PSYCHOTIC font switches the font through
	    // GameSettings.toggleFont.
	    if (gameLanguage == LanguageName.RU && GameSettings.currentFont == FontName.PSYCHOTIC)
		GameSettings.toggleFont();
	}
	catch (IllegalArgumentException e1)
	{
	    gameLanguage = LanguageName.EN;
	}

	readDialogFile(gameLanguage);
    }

    // Instance methods
    private void readDialogFile(LanguageName language)
    {
	if (dialogsMap == null)
	    dialogsMap = new HashMap<String, String>();
	else
	    dialogsMap.clear();

	// FR gives dialogs/dialogs_fr.properties, while a null language loads
	// dialogs/dialogs.properties.
	String languageSuffix = language != null ? "_" + language.toString().toLowerCase() : "";

	FileHandle localeFileHandle = Gdx.files
		.internal(DIALOG_FILES_PATH + DIALOG_FILES_PREFIX + languageSuffix + DIALOG_FILE_EXTENSION);

	String[] rawLines = localeFileHandle.readString("UTF-8").split("[\\r\\n]+");

	for (String line : rawLines)
	{
	    // Each '=' splits, so a line without one, or with one inside its value, gives other than
	    // two parts and is skipped. A repeated key keeps its last value.
	    String[] splittedLine = line.split(PROPERTY_DELIMITER);

	    if (splittedLine.length == 2)
		dialogsMap.put(splittedLine[0], splittedLine[1]);
	}
    }

    public String getDialogLine(String lineId)
    {
	// A missing key returns the key itself, so an untranslated id shows as its id rather than
	// null.
	String dialogLine = dialogsMap.get(lineId);

	if (dialogLine != null)
	    return dialogLine;
	else
	    return lineId;
    }

    public LanguageName getGameLanguage()
    {
	return gameLanguage;
    }

    public void setGameLanguage(LanguageName language)
    {
	// The file is reloaded only when the language actually changes; language must be non-null
	// since equals is called on it.
	if (!language.equals(gameLanguage))
	    readDialogFile(language);

	gameLanguage = language;
    }
}
