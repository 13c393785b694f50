/*
 * Tests how Article reads its two JSON feed forms. The news form holds items with a title,
 * thumbnail, url_raw, date and category. The packages form holds a canonical_url, a pubDate in
 * epoch seconds, a body, a chapo, atom crop images and, for the agenda, event place and dates.
 * Each test builds the JSON as a string, parses it with Article.FromJsonNews or Article.FromJson,
 * and checks the resulting fields. The agenda test also sorts the result with
 * ArticleDateComparator and checks the text of its date ranges.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The rules of the Events feeds: Article's JSON forms and its entity decoding. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest
{
    @Test
    public void newsItemsAreReadWithTheirGmtDateDecodedAndABadItemEndsTheList() throws Exception
    {
        // The second item has no "date". The expected size of 1 shows that reading stops at that
        // item, so the valid third item is dropped too.
        ArrayList<Article> news = Article.FromJsonNews("news", new JSONObject("{\"items\":["
                + "{\"title\":\"A &amp; B &rsquo;C&#8211;D &eacute;\",\"thumbnail\":\"t1\",\"url_raw\":\"u1\","
                + "\"date\":\"2026-12-11T08:30:00\",\"field_article_category\":{\"name\":\"Caf&amp;\"}},"
                + "{\"title\":\"no date\",\"thumbnail\":\"t2\",\"url_raw\":\"u2\",\"field_article_category\":{\"name\":\"x\"}},"
                + "{\"title\":\"after\",\"thumbnail\":\"t3\",\"url_raw\":\"u3\",\"date\":\"2026-12-11T08:30:00\","
                + "\"field_article_category\":{\"name\":\"y\"}}]}"));
        assertEquals(1, news.size());
        Article first = news.get(0);
        // The expected title shows which entities are decoded: &amp; to &, &rsquo; to an
        // apostrophe and &#8211; to a hyphen. &eacute; is left as it is.
        assertEquals("A & B 'C-D &eacute;", first.m_sTitle);
        assertEquals("Caf&", first.m_sCategory);
        assertEquals(List.of("t1", "u1"), List.of(first.m_sImageUrl, first.m_sUrl));
        // The date string has no zone, yet it is expected to be that UTC instant whatever the
        // default zone is.
        assertEquals(java.time.Instant.parse("2026-12-11T08:30:00Z").toEpochMilli(), first.m_dtDate.getTime());
    }

    /**
     * Builds one package; `more` is placed just before the closing brace, so callers pass text
     * that starts with a comma. The title also goes into the URL and the image URL, so each
     * article's fields can be told apart. "other" is a definition with no crop, next to the atom
     * one that holds the 16:9 crop.
     */
    private static String pack(String title, String chapo, String more)
    {
        return "{\"title\":\"" + title + "\",\"canonical_url\":\"https://s/" + title + "\",\"pubDate\":1796800000,\"body\":\"<p>b</p>\","
                + "\"chapo_stripped\":\"" + chapo + "\",\"object_definitions\":{\"other\":{},\"eng.RTL.Prod/atom-1\":"
                + "{\"crop_definitions\":{\"rtl_16_9_505w\":{\"url\":\"img-" + title + "\"}}}}" + more + "}";
    }

    @Test
    public void packagesGiveTheAtomImageTheWebviewUrlAndForConcoursTheirChapo() throws Exception
    {
        ArrayList<Article> concours = Article.FromJson("Concours", new JSONObject("{\"packages\":["
                + pack("c1", "Le chapo", "") + "," + pack("c2", "", "") + "]}"));
        Article c1 = concours.get(0);
        // The URL gains "?webview=1". For the Concours feed a non-empty chapo becomes the
        // category.
        assertEquals(List.of("c1", "https://s/c1?webview=1", "img-c1", "<p>b</p>", "Le chapo"),
                List.of(c1.m_sTitle, c1.m_sUrl, c1.m_sImageUrl, c1.m_sContent, c1.m_sCategory));
        // pubDate is in seconds: 1796800000 × 1000 gives 1796800000000 ms.
        assertEquals(1796800000000L, c1.m_dtDate.getTime());
        // With an empty chapo the category falls back to the feed name passed in.
        assertEquals("Concours", concours.get(1).m_sCategory);

        // Two atom definitions: the last one read gives the image, and the package is kept.
        String twice = pack("c3", "", "").replace("\"other\":{}",
                "\"eng.RTL.Prod/atom-0\":{\"crop_definitions\":{\"rtl_16_9_505w\":{\"url\":\"img-0\"}}}");
        ArrayList<Article> both = Article.FromJson("Concours", new JSONObject("{\"packages\":[" + twice + "]}"));
        assertEquals("img-c3", both.get(0).m_sImageUrl);
    }

    @Test
    public void agendaEventsAreDatedByTheirEndAndSayWhenTheyRun() throws Exception
    {
        // Epoch seconds, as the event_date values are strings of seconds.
        long now = System.currentTimeMillis() / 1000;
        // Opens event_address with its locality and leaves event_date's "value" string open; each
        // pack call closes it with value2 and the closing braces.
        String place = ",\"event_address\":{\"locality\":\"Liège\"},\"event_date\":{\"value\":\"";
        ArrayList<Article> agenda = Article.FromJson("Agenda", new JSONObject("{\"packages\":["
                + pack("running", "", place + (now - 86_400) + "\",\"value2\":\"" + (now + 864_000) + "\"}") + ","
                + pack("oneDay", "", place + (now + 86_400) + "\",\"value2\":\"" + (now + 86_400) + "\"}") + ","
                + pack("coming", "", place + (now + 86_400) + "\",\"value2\":\"" + (now + 172_800) + "\"}") + "]}"));
        // Sorting goes by end date. oneDay ends at now+1 day, coming at now+2 days and running at
        // now+10 days (864000 s), which gives the asserted order.
        agenda.sort(new Article.ArticleDateComparator());
        assertEquals(List.of("oneDay", "coming", "running"),
                List.of(agenda.get(0).m_sTitle, agenda.get(1).m_sTitle, agenda.get(2).m_sTitle));
        Article running = agenda.get(2);
        // For agenda entries the category is the event's locality, not the chapo.
        assertEquals("Liège", running.m_sCategory);
        // m_dtDate is the end (value2), converted from seconds to milliseconds.
        assertEquals((now + 864_000) * 1000, running.m_dtDate.getTime());
        // "running" started yesterday, so only its end is shown, as a long date after "Jusqu'au".
        assertEquals("Jusqu'au " + DateFormat.getDateInstance(DateFormat.LONG).format(new Date((now + 864_000) * 1000)),
                running.m_sDates);
        // Equal start and end give a single date after "Le ".
        assertTrue(agenda.get(0).m_sDates.startsWith("Le "));
        DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
        // A future start and a distinct end give "Du", the short start date, "au" and the short
        // end date.
        assertEquals("Du " + shortDate.format(new Date((now + 86_400) * 1000)) + " au "
                + shortDate.format(new Date((now + 172_800) * 1000)), agenda.get(1).m_sDates);
    }
}
