/*
 * Records which popup to show and a time, starting at id -1 and time -10 until show is called.
 */
package com.calverio.parkingmaster.gameplay;

public class PopupState {
	public int popupId = -1;
	public float time = -10;
	
	public void show(int popupId, float time) {
		this.popupId = popupId;
		this.time = time;
	}
}
