package com.ralnetra.jsoniptvplayer;

/**
 * One saved list: its name (line1) and its link (line2). Saved with Gson under "task list".
 */
public class ExampleItem {
    private String line1;
    private String line2;

    public ExampleItem(String line1, String line2) {
        this.line1 = line1;
        this.line2 = line2;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }
}
