/*
 * Holds a dialog's visibility, text and up to three option codes, with -1 meaning no option. show
 * clears the title and message to empty strings before setting the options.
 */
package com.calverio.parkingmaster.gameplay;

public class DialogState {
	public boolean visible;
	public String title;
	public String message;
	public int option1;
	public int option2;
	public int option3;
	
	public DialogState() {
		reset();
	}

	public void reset() {
		visible = false;
		title = "";
		message = "";
		option1 = -1;
		option2 = -1;
		option3 = -1;
	}

	public void show(boolean visible, int option1, int option2, int option3) {
		reset();
		this.visible = visible;
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
	}
}
