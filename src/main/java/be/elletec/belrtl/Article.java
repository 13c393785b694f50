/*
 * Represents one article teaser from an XML feed and the view that shows it. FromXml pulls ARTICLE
 * elements into a list, filling the title, the image URL and the ARTICLEID value used as the link.
 * createButton builds the item view, either a vertical card or a horizontal row, and hands the
 * image to ImageLoader. LinkToLayout and UnlinkFromLayout attach that view to one parent at a
 * time. Both click listeners open m_sUrl through MainActivity.oInstance, so createButton must run
 * before LinkToLayout, and MainActivity must exist when an item is tapped.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Article {

    public int m_nResId = -1;
    public String m_sUrl = "";
    public String m_sTitle = "";
    public String m_sImageUrl = "";
    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    public LinearLayout m_oLinearLayout = null;
    /**
     * Outer item view built by createButton; this is the view added to and removed from the parent
     * layout held in m_oLinearLayout.
     */
    public LinearLayout m_oItemLinearLayout = null;

    public void createButton(Activity oActivity, boolean bSupportVertical) {

        // Vertical mode stacks a full-width image above a 16dp bold title, with 10dp under each
        // item; adjustViewBounds lets the image take its height from its own aspect.
        if (bSupportVertical) {

            m_oItemLinearLayout = new LinearLayout(oActivity);
            LinearLayout.LayoutParams oItemLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            oItemLinearLayoutParams.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(10));
            m_oItemLinearLayout.setLayoutParams(oItemLinearLayoutParams);
            m_oItemLinearLayout.setOrientation(LinearLayout.VERTICAL);

            m_oImageButton = new ImageButton(oActivity);
            LinearLayout.LayoutParams oImageButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            oImageButtonParams.setMargins(0, 0, 0, Helpers.ConvertDpToPx(5));
            m_oImageButton.setPadding(0, 0, 0, 0);
            m_oImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            m_oImageButton.setLayoutParams(oImageButtonParams);
            m_oImageButton.setAdjustViewBounds(true);
            // Every image button gets the same id, View.NO_ID, so the views cannot be told apart by id.
            m_oImageButton.setId(View.NO_ID);

            m_oItemLinearLayout.addView(m_oImageButton);

            TextView oTextView = new TextView(oActivity);
            oTextView.setText(m_sTitle);
            oTextView.setTextColor(oActivity.getColor(R.color.bel_black));
            oTextView.setTypeface(MainActivity.ttfBebasNeueBold);
            oTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            oTextView.setLineHeight(Helpers.ConvertDpToPx(22));
            oTextView.setPadding(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), 0);
            oTextView.setGravity(Gravity.LEFT);

            m_oItemLinearLayout.addView(oTextView);

        } else {

            // Horizontal mode uses an 80dp-high white card, with a shadow drawable on the
            // container. The card holds a 128dp-wide cropped image, and the title is laid over the
            // same card.
            m_oItemLinearLayout = new LinearLayout(oActivity);
            LinearLayout.LayoutParams oItemLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            oItemLinearLayoutParams.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(5));
            m_oItemLinearLayout.setLayoutParams(oItemLinearLayoutParams);

            m_oItemLinearLayout.setBackground(oActivity.getDrawable(R.drawable.shadowe_background));

            m_oCardView = new CardView(oActivity);
            m_oCardView.setRadius(Helpers.ConvertDpToPx(0));
            m_oCardView.setCardBackgroundColor(Color.WHITE);
            m_oCardView.setElevation(0);
            LinearLayout.LayoutParams oCardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(80));
            oCardViewParams.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0));
            m_oCardView.setLayoutParams(oCardViewParams);
            m_oCardView.setPadding(0, 0, 0, 0);
            m_oCardView.setContentPadding(0, 0, 0, 0);
            m_oCardView.setForegroundGravity(Gravity.CENTER);

            m_oImageButton = new ImageButton(oActivity);
            LinearLayout.LayoutParams oImageButtonParams = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(128), ViewGroup.LayoutParams.MATCH_PARENT);
            oImageButtonParams.setMargins(0, 0, 0, 0);
            m_oImageButton.setPadding(0, 0, 0, 0);
            m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            m_oImageButton.setLayoutParams(oImageButtonParams);
            m_oImageButton.setId(View.NO_ID);

            m_oCardView.addView(m_oImageButton);

            TextView oTextView = new TextView(oActivity);
            oTextView.setText(m_sTitle);
            oTextView.setTextColor(oActivity.getColor(R.color.bel_black));
            oTextView.setTypeface(MainActivity.ttfBebasNeueRegular);
            oTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            oTextView.setLineHeight(Helpers.ConvertDpToPx(20));
            // The 140dp left padding starts the title past the 128dp image, leaving a 12dp gap,
            // and the 20dp right padding keeps it off the edge.
            oTextView.setPadding(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), 0);
            oTextView.setGravity(Gravity.CENTER_VERTICAL);

            m_oCardView.addView(oTextView);

            m_oItemLinearLayout.addView(m_oCardView);
        }
        // The loader is given the image URL and the button; no reference to it is kept here.
        ImageLoader oImageLoader = new ImageLoader(m_sImageUrl, null, m_oImageButton);

        m_oImageButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MainActivity.oInstance.openUrl(m_sUrl);
            }
        });
        // The image button takes its own taps, so this listener covers taps on the title and the
        // rest of the item, with the same action.
        m_oItemLinearLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MainActivity.oInstance.openUrl(m_sUrl);
            }
        });
    }

    public void LinkToLayout(LinearLayout oLinearLayout) {

        // Detaching first means relinking, even to the same layout, never adds the view twice;
        // Android throws if a view that already has a parent is added again.
        UnlinkFromLayout();
        m_oLinearLayout = oLinearLayout;
        m_oLinearLayout.addView(m_oItemLinearLayout);
    }

    public void UnlinkFromLayout() {

        // With no parent recorded this only clears the field, so calling it twice is harmless.
        if (m_oLinearLayout != null) {

            m_oLinearLayout.removeView(m_oItemLinearLayout);
        }
        m_oLinearLayout = null;
    }

    static public ArrayList<Article> FromXml(String sXML) {

        ArrayList<Article> aArticles = new ArrayList<Article>();

        try {
            // Drops any text before the first '<'. Input with no '<' makes substring throw, and
            // the outer catch then returns an empty list.
            String xmlCleaned = sXML.substring(sXML.indexOf("<"));
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so prefixed tags still match the
            // switch cases.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(xmlCleaned));
            int eventType = xpp.getEventType();

            Article oArticle = null;
            // Name of the most recently started element, which TEXT events use to pick the field
            // to fill; it is cleared at every end tag.
            String tag = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {

                    tag = xpp.getName();

                    switch (tag) {

                        case "ARTICLE_PICTURE":
                            if (oArticle != null) oArticle.m_sImageUrl = xpp.getText();
                            break;
                        case "ARTICLEID":
                            if (oArticle != null) oArticle.m_sUrl = xpp.getText();
                            break;
                        case "TITLE":
                            if (oArticle != null) oArticle.m_sTitle = xpp.getText();
                            break;
                        // Each ARTICLE start creates a fresh object; its fields keep their
                        // empty-string defaults unless a matching child has text.
                        case "ARTICLE":
                            oArticle = new Article();
                            break;
                        default:
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {

                    String name = xpp.getName();

                    switch (name) {

                        // An article is added only when its end tag arrives, so a truncated last
                        // ARTICLE is not returned.
                        case "ARTICLE":
                            aArticles.add(oArticle);
                            break;
                        default:
                            break;
                    }
                    // Clearing the tag here stops whitespace between elements from overwriting a
                    // field: after </TITLE>, the newline before <ARTICLEID> falls to the default
                    // case.
                    tag = "";

                } else if (eventType == XmlPullParser.TEXT) {

                    // Text that comes before the first ARTICLE, or sits under any other element
                    // name, is ignored.
                    if (oArticle != null) {

                        switch (tag) {

                            case "ARTICLE_PICTURE":
                                oArticle.m_sImageUrl = xpp.getText();
                                break;
                            case "ARTICLEID":
                                oArticle.m_sUrl = xpp.getText();
                                break;
                            case "TITLE":
                                oArticle.m_sTitle = xpp.getText();
                                break;
                            default:
                                break;
                        }
                    }
                }

                // A parse error while advancing ends the loop but keeps the articles already
                // collected. Errors raised before the loop, while the list is still empty, go to
                // the outer catch.
                try {
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    Log.e("Article", e.getMessage());
                    break;
                } catch (Exception e) {
                    Log.e("Article", e.toString());
                    break;
                }
            }

        } // catch XmlPullParserException
        catch (XmlPullParserException e) {

            Log.e("Article", e.getMessage());

        } // catch Exception
        catch (Exception e) {

            Log.e("Article", e.toString());
        }
        // The returned list is non-null; after a failure it holds the articles finished before it,
        // possibly none.
        return aArticles;
    }
}
