/*
 * Holds a tip's text and corner position; with no setters, both stay as given.
 */
package se.solvetec.android.bob.ui.prognosis;

class TipMessage {
	
	private String text;
	private TipPosition position;
	
	public TipMessage(String text, TipPosition position) {
		super();
		this.text = text;
		this.position = position;
	}

	public TipPosition getPosition() {
		return position;
	}
	
	public String getText() {
		return text;
	}
}
