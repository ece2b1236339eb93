/*
 * Holds a fixed start and end marker pair; both fields are final.
 */
package cn.peltano.common.util.io;

public class Separator {

	public final String start;
	public final String end;

	public Separator(String start, String end) {
		super();
		this.start = start;
		this.end = end;
	}

}
