package com.lanvezo.marineonline.event;

/**
 * Posted to hide the launcher dialog.
 */
public class HideLauncherDialogEvent {

}
