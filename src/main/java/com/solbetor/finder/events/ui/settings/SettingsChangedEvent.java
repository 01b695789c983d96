package com.solbetor.finder.events.ui.settings;

/** Posted when a screen started from the settings changed them. */
public class SettingsChangedEvent {
}
