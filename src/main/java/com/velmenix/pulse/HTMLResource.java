/*
 * Resource that carries a string of HTML markup, returned unchanged by getHTML.
 */
package com.velmenix.pulse;

public class HTMLResource implements Resource {
    public String html;

    public HTMLResource(String html) {
        this.html = html;
    }

    public String getHTML() {
        return html;
    }
}
