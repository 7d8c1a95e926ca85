/*
 * Language codes matched against the device locale's upper-cased language code.
 */
package com.zenlebex.psychotic.mechanika.i18n;

public enum LanguageName
{
	ES, CA, EN, RU, DE, FR
}
