/*
 * Represents one news, agenda or contest entry and builds its clickable list view. Static parsers
 * turn an RSS/XML string or one of several JSON payloads into lists of these objects, and fill
 * titles, links, image URLs, dates and label text. A caller then calls createButton to build the
 * views, then LinkToLayout to attach them to a screen layout, and UnlinkFromLayout to detach them
 * again. A click either opens the URL through MainActivity or passes the article to
 * EventsFragment. Parsers catch their own exceptions and return whatever entries were finished
 * before the failure.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Class that handle news articles
 */
public class Article
{
	/**
	 * Resource id slot; nothing in this class reads or writes it after the -1 default.
	 */
	public int      m_nResId       = -1;
	public String m_sType;
	public String   m_sUrl         = "";
	public String   m_sTitle       = "";
	public String   m_sCategory    = "";
	public String   m_sContent     = "";
	/**
	 * Defaults to the construction time, so an entry with no parsed date sorts as "now".
	 */
	public Date     m_dtDate       = new Date();
	/**
	 * Start and end of an event or contest; they stay null unless an agenda or contest parser
	 * fills them, and ArticleDateComparator reads m_dtDateTo without a null check.
	 */
	public Date     m_dtDateFrom   = null;
	public Date     m_dtDateTo     = null;
	public String   m_sImageUrl    = "";
	/**
	 * Chooses the click action: true opens m_sUrl through MainActivity, false shows this article
	 * in EventsFragment.
	 */
	public boolean  m_bExternal    = false;
	public ImageButton  m_oImageButton = null;
	/**
	 * View references created by createButton; m_oLinearLayout is the parent this item is
	 * currently attached to, or null when detached.
	 */
	public CardView m_oCardView    = null;
	public LinearLayout m_oLinearLayout = null;
	public LinearLayout m_oItemLinearLayout = null;
	/**
	 * When non-empty, this text replaces m_sCategory as the coloured label line in both layouts.
	 */
	public String   m_sSlug = "";
	/**
	 * Optional date line; createButton adds a view for it only when it is non-empty.
	 */
	public String   m_sDates = "";

	/**
	 * Default constructor
	 */
	public Article(String sType)
	{
		this.m_sType = sType;
	}

	/**
	 * Create a clickable button (image + text) in order to display in the activity; if bOnlyTextMode is true, the image is stacked above the texts, otherwise a card with the image on the left is built
	 */
	public void createButton(Activity activity, boolean bOnlyTextMode)
	{
		if (bOnlyTextMode)
		{
			// Text-only mode: a vertical column of full-width image, label, optional dates and
			// title, with 20 dp under each item.
			m_oItemLinearLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param1.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20));
			m_oItemLinearLayout.setLayoutParams(param1);
			m_oItemLinearLayout.setOrientation(LinearLayout.VERTICAL);

			m_oImageButton = new ImageButton(activity);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param2.setMargins(0, 0, 0, Helpers.ConvertDpToPx(5));
			m_oImageButton.setPadding(0, 0, 0, 0);
			// FIT_XY with adjustViewBounds lets the full-width image keep a height that follows
			// its aspect ratio instead of a fixed box.
			m_oImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			m_oImageButton.setLayoutParams(param2);
			m_oImageButton.setAdjustViewBounds(true);
			m_oImageButton.setId(View.NO_ID);
			m_oItemLinearLayout.addView(m_oImageButton);

			TextView oCategoryTextView = new TextView(activity);
			// The slug wins over the category when present, e.g. the agenda parser's "Le ..."
			// end-date text.
			oCategoryTextView.setText(m_sSlug.length()>0?m_sSlug:m_sCategory);
			oCategoryTextView.setTextColor(activity.getColor(R.color.app_color));
			oCategoryTextView.setTypeface(MainActivity.ttfBold);
			oCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			oCategoryTextView.setLineHeight(Helpers.ConvertDpToPx(22));
			oCategoryTextView.setPadding(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), 5);
			oCategoryTextView.setGravity(Gravity.LEFT);
			m_oItemLinearLayout.addView(oCategoryTextView);

			if (!m_sDates.isEmpty())
			{
				TextView oDatesTextView = new TextView(activity);
				oDatesTextView.setText(m_sDates);
				oDatesTextView.setTextColor(activity.getColor(R.color.app_grey));
				oDatesTextView.setTypeface(MainActivity.ttfRegular);
				oDatesTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				oDatesTextView.setLineHeight(Helpers.ConvertDpToPx(18));
				oDatesTextView.setPadding(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), 5);
				oDatesTextView.setGravity(Gravity.LEFT);
				m_oItemLinearLayout.addView(oDatesTextView);
			}

			TextView oCategoryTitleView = new TextView(activity);
			oCategoryTitleView.setText(m_sTitle);
			oCategoryTitleView.setTextColor(activity.getColor(R.color.app_black));
			oCategoryTitleView.setTypeface(MainActivity.ttfRegular);
			oCategoryTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			oCategoryTitleView.setLineHeight(Helpers.ConvertDpToPx(22));
			oCategoryTitleView.setPadding(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), 0);
			oCategoryTitleView.setGravity(Gravity.LEFT);
			m_oItemLinearLayout.addView(oCategoryTitleView);
		}
		else
		{
			// Card mode: a fixed 80 dp high card with the image on the left and the texts stacked
			// on its right.
			m_oItemLinearLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param1.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(15));
			m_oItemLinearLayout.setLayoutParams(param1);
			m_oItemLinearLayout.setBackground(activity.getDrawable(R.drawable.shadowed_background));

			// CardView is a FrameLayout, so all children overlap; the texts are placed by padding
			// rather than by a linear flow.
			m_oCardView = new CardView(activity);
			m_oCardView.setRadius(Helpers.ConvertDpToPx(0));
			m_oCardView.setCardBackgroundColor(Color.WHITE);
			m_oCardView.setElevation(0f);
			LinearLayout.LayoutParams oCardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(80));
			oCardViewParams.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0));
			m_oCardView.setLayoutParams(oCardViewParams);
			m_oCardView.setPadding(0, 0, 0, 0);
			m_oCardView.setContentPadding(0, 0, 0, 0);
			m_oCardView.setForegroundGravity(Gravity.CENTER);

			m_oImageButton = new ImageButton(activity);
			// The image is 128 dp wide; each text gets 140 dp left padding so it starts 12 dp to
			// the right of the image.
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(128), LinearLayout.LayoutParams.MATCH_PARENT);
			param2.setMargins(0, 0, 0, 0);
			m_oImageButton.setPadding(0, 0, 0, 0);
			m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
			m_oImageButton.setLayoutParams(param2);
			m_oImageButton.setId(View.NO_ID);
			m_oCardView.addView(m_oImageButton);

			TextView oCategoryTextView = new TextView(activity);
			oCategoryTextView.setText(m_sSlug.length()>0?m_sSlug:m_sCategory);
			oCategoryTextView.setTextColor(activity.getColor(R.color.app_color));
			oCategoryTextView.setTypeface(MainActivity.ttfBold);
			oCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			oCategoryTextView.setLineHeight(Helpers.ConvertDpToPx(22));
			oCategoryTextView.setPadding(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), 10);
			oCategoryTextView.setGravity(Gravity.LEFT);
			m_oCardView.addView(oCategoryTextView);

			if (!m_sDates.isEmpty())
			{
				TextView oDatesTextView = new TextView(activity);
				oDatesTextView.setText(m_sDates);
				oDatesTextView.setTextColor(activity.getColor(R.color.app_grey));
				oDatesTextView.setTypeface(MainActivity.ttfRegular);
				oDatesTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
				oDatesTextView.setLineHeight(Helpers.ConvertDpToPx(18));
				// Top padding of 20 dp puts the date line under the label; the title below uses 40
				// dp so it sits under both.
				oDatesTextView.setPadding(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20), 5);
				oDatesTextView.setGravity(Gravity.LEFT);
				m_oCardView.addView(oDatesTextView);
			}

			TextView oCategoryTitleView = new TextView(activity);
			oCategoryTitleView.setText(m_sTitle);
			oCategoryTitleView.setTextColor(activity.getColor(R.color.app_black));
			oCategoryTitleView.setTypeface(MainActivity.ttfRegular);
			oCategoryTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			oCategoryTitleView.setLineHeight(Helpers.ConvertDpToPx(20));
			oCategoryTitleView.setPadding(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(40), Helpers.ConvertDpToPx(20), 15);
			oCategoryTitleView.setGravity(Gravity.LEFT);
			m_oCardView.addView(oCategoryTitleView);

			m_oItemLinearLayout.addView(m_oCardView);
		}

		// Load image from url
		@SuppressWarnings("unused")
		ImageLoader oLoader = new ImageLoader(m_sImageUrl, null, m_oImageButton);

		// Assign onclick event too
		m_oImageButton.setOnClickListener(new View.OnClickListener() {
			// Same action as the item layout's listener below, so a tap on the image or anywhere
			// else on the item behaves alike; both rely on the static MainActivity and
			// EventsFragment instances being set.
			public void onClick(View v)
			{
				if (m_bExternal)
				{
					MainActivity.oInstance.openUrl(m_sUrl);
				}
				else
				{
					EventsFragment.oInstance.ShowArticle(Article.this);
				}
			}
		});
		// Listener on the whole item covers taps on the texts and card that the image button does
		// not receive.
		m_oItemLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (m_bExternal)
				{
					MainActivity.oInstance.openUrl(m_sUrl);
				}
				else
				{
					EventsFragment.oInstance.ShowArticle(Article.this);
				}
			}
		});
	}

	/**
	 * Link this articlebutton to a predefined layout
	 */
	public void LinkToLayout(LinearLayout oLayout)
	{
		// Unlink if linked to a layout
		UnlinkFromLayout();
		// createButton must have run first, otherwise the item layout is null and cannot be added.
		m_oLinearLayout = oLayout;
		m_oLinearLayout.addView(m_oItemLinearLayout);
	}

	/**
	 * If currently linked to a layout, then remove it
	 */
	public void UnlinkFromLayout()
	{
		// Unlink from layout
		if (m_oLinearLayout != null)
		{
			// Removing from the old parent first matters because Android throws if a view that
			// already has a parent is added to another one.
			m_oLinearLayout.removeView(m_oItemLinearLayout);
		}
		m_oLinearLayout = null;
	}

	/**
	 * Static method to create a list of articles from a XML source; basically parses the XML source and create the needed Articles
	 */
	public static ArrayList<Article> FromXml(String sXml)
	{
		// State carried across pull events: the entry being built and the name of the element
		// whose text is expected next.
		ArrayList<Article>  vArticles   = new ArrayList<Article>();
		Article      vCurArticle = null;
		String       sCurField   = "";

		try
		{
			// Try to detect what kind of format it could be
			if (sXml.indexOf("<ARTICLES") == -1)
			{
				sXml.indexOf("<channel");
			}

			// create a XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns only the local name, so an RSS content:encoded
			// element arrives as "encoded" and matches that case below.
			factory.setNamespaceAware(true);

			// get a XmlPullParser from the Factory
			XmlPullParser xpp = factory.newPullParser();

			// We need to specify the Reader from which the Parser will read the xml-stream
			xpp.setInput(new StringReader(sXml));

			// First Event
			int nEventType = xpp.getEventType();
			// Each loop step reads one event; a START_TAG records the element name, the following
			// TEXT event stores its text into the matching field, and the closing ARTICLE or item
			// tag adds the finished entry to the list.
			while (nEventType != XmlPullParser.END_DOCUMENT)
			{
				// Based on the type of event, we will decide what to do
				switch (nEventType)
				{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// Both tag sets are accepted: upper-case
						// ARTICLE/TITLE/ARTICLE_PICTURE/ARTICLEID and RSS item/title/url/link.
						sCurField = xpp.getName();
						switch (sCurField)
						{
							case "ARTICLE":
							case "item"    :
								// A new entry starts at each ARTICLE or item, so title or link
								// tags outside one, such as the channel's own title, are ignored
								// while vCurArticle is null.
								vCurArticle = new Article("news");
								break;
							case "title":
							case "TITLE":
								if (vCurArticle != null)
								{
									vCurArticle.m_sTitle = xpp.getText();
								}
								break;
							case "url":
							case "ARTICLE_PICTURE":
								if (vCurArticle != null)
								{
									vCurArticle.m_sImageUrl = xpp.getText();
								}
								break;
							case "link":
							case "ARTICLEID":
								if (vCurArticle != null)
								{
									vCurArticle.m_sUrl = xpp.getText();
								}
								break;
						}
						break;
					case XmlPullParser.END_TAG:
						switch (xpp.getName())
						{
							case "ARTICLE":
							case "item":
								vArticles.add(vCurArticle);
								vCurArticle = null;
								break;
						}
						// Clearing the field name stops whitespace text between closing and
						// opening tags from overwriting the last field.
						sCurField   = "";
						break;
					case XmlPullParser.TEXT:
						if (vCurArticle != null)
						{
							switch (sCurField)
							{
								case "title"  :
								case "TITLE"  : vCurArticle.m_sTitle     = xpp.getText(); break;
								case "link"   :
								case "ARTICLEID":vCurArticle.m_sUrl       = xpp.getText(); break;
								// Parsing starts at the beginning and ignores any trailing text,
								// so seconds and a zone suffix after the minutes are dropped and
								// the time is read in the device's default time zone; a
								// non-matching value throws and ends parsing with the entries
								// added so far.
								case "pubDate": vCurArticle.m_dtDate     = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.US).parse(xpp.getText());break;
								case "category": vCurArticle.m_sCategory  = xpp.getText(); break;
								case "url"    :
								case "ARTICLE_PICTURE" : vCurArticle.m_sImageUrl  = xpp.getText(); break;
								case "content:encoded":
								case "encoded":
									vCurArticle.m_sContent  = xpp.getText();
									break;
							}
						}
						break;
					default:
						if (vCurArticle != null)
						{
							switch (sCurField)
							{
								case "content:encoded": vCurArticle.m_sContent = xpp.getText(); break;
							}
						}
						break;
				}

				// Get the next Event
				try
				{
					// On a parser error for one step, next is called once more; if that also
					// throws, the outer catch ends the loop and the list built so far is returned.
					nEventType = xpp.next();
				}
				catch (XmlPullParserException a_coException)
				{
					// En cas d'exception, on passe à l'élément suivant
					nEventType = xpp.next();
				}
			}
		}
		catch (XmlPullParserException a_coException)
		{
			// Exception
			Log.e("Article", a_coException.getMessage());
		}
		catch (Exception ex)
		{
			Log.e("Article", ex.toString());
		}

		// Never null: on any failure the caller gets the entries completed before it, possibly
		// none.
		return vArticles;
	}

	/**
	 * Reads the "packages" array; for each package it builds one entry of the given type with the
	 * image, title, link, date, category, body and, for Agenda, event dates plus a date label.
	 */
	public static ArrayList<Article> FromJson(String sType, JSONObject oJson)
	{
		ArrayList<Article>  vArticles   = new ArrayList<Article>();

		try
		{
			JSONArray oArticles = oJson.getJSONArray("packages");
			for(int i = 0; i < oArticles.length(); i++) {
				JSONObject oArticle = oArticles.getJSONObject(i);
				Article oArticleTemplate = new Article(sType);

				JSONObject oObjectDefinitions = oArticle.getJSONObject("object_definitions");
				// Of the object definitions, only keys starting with the fixed prefix supply the
				// image; if several match, the last one visited sets the URL.
				for (Iterator<String> coKeys = oObjectDefinitions.keys(); coKeys.hasNext(); )
				{
					String sChildName = coKeys.next();
					if (sChildName.indexOf("eng.RTL.Prod/atom") == 0)
					{
						JSONObject oDefinition = oObjectDefinitions.getJSONObject(sChildName);
						oDefinition = oDefinition.getJSONObject("crop_definitions");
						// 16:9 505w
						oDefinition = oDefinition.getJSONObject("rtl_16_9_505w");
						oArticleTemplate.m_sImageUrl = oDefinition.getString("url");
					}
				}

				oArticleTemplate.m_sTitle = oArticle.getString("title");
				// The query flag is appended to the canonical URL as is, e.g. "/x" becomes
				// "/x?webview=1".
				oArticleTemplate.m_sUrl = oArticle.getString("canonical_url")+"?webview=1";
				// pubDate holds seconds since the epoch as a string; multiplying by 1000 gives the
				// milliseconds Date expects, e.g. "1000" becomes 1000000 ms.
				oArticleTemplate.m_dtDate = new Date(Long.parseLong(oArticle.getString("pubDate")) * 1000);
				oArticleTemplate.m_sCategory = sType;
				oArticleTemplate.m_sContent = oArticle.getString("body");
				// For Concours, a non-empty stripped chapo replaces the type name as the category.
				if (Objects.equals(sType, "Concours") && !oArticle.getString("chapo_stripped").equals(""))
				{
					oArticleTemplate.m_sCategory = oArticle.getString("chapo_stripped");
				}
				if (Objects.equals(sType, "Agenda"))
				{
					// Agenda entries use the event's locality as category and take the end date
					// (value2) as their sort date.
					oArticleTemplate.m_sCategory = oArticle.getJSONObject("event_address").getString("locality");
					JSONObject oEventDate = oArticle.getJSONObject("event_date");
					oArticleTemplate.m_dtDateFrom = new Date(Long.parseLong(oEventDate.getString("value")) * 1000);
					oArticleTemplate.m_dtDateTo = new Date(Long.parseLong(oEventDate.getString("value2")) * 1000);
					oArticleTemplate.m_dtDate = new Date(Long.parseLong(oEventDate.getString("value2")) * 1000);
					// Define date visuals
					if (oArticleTemplate.m_dtDateTo.compareTo(oArticleTemplate.m_dtDateFrom) == 0)
					{
						// Dates are equal
						oArticleTemplate.m_sDates = String.format("Le %s", DateFormat.getDateInstance(DateFormat.LONG).format(oArticleTemplate.m_dtDateTo));
					}
					else if (oArticleTemplate.m_dtDateFrom.getTime() < new Date().getTime())
					{
						// Start date has passed
						oArticleTemplate.m_sDates = String.format("Jusqu'au %s", DateFormat.getDateInstance(DateFormat.LONG).format(oArticleTemplate.m_dtDateTo));
					}
					else
					{
						// Example: an event starting tomorrow and ending in a week shows both
						// dates in short form; one that started yesterday shows only "Jusqu'au"
						// with the long end date; equal start and end show "Le" with that date.
						oArticleTemplate.m_sDates = String.format("Du %s au %s", DateFormat.getDateInstance(DateFormat.SHORT).format(oArticleTemplate.m_dtDateFrom), DateFormat.getDateInstance(DateFormat.SHORT).format(oArticleTemplate.m_dtDateTo));
					}
				}

				// An entry is added only after all its fields parsed; any missing key throws and
				// ends the loop, keeping earlier entries only.
				vArticles.add(oArticleTemplate);
			}
		}
		catch (Exception ex)
		{
			Log.e("CONCOURS", ex.getMessage());
		}

		return vArticles;
	}

	/**
	 * Class that compares articles by their dates, to sort them in a list
	 */
	public static class ArticleDateComparator implements Comparator<Article>
	{
		/**
		 * Sorts ascending by end date; both entries must have m_dtDateTo set, which only the
		 * agenda and contest parsers do.
		 */
		public int compare(Article theArticleFrom, Article theArticleTo)
		{
			// sort out the dates
			return theArticleFrom.m_dtDateTo.compareTo(theArticleTo.m_dtDateTo);
		}
	};

	/**
	 * Parses an "items" array of news entries; the date string is read as UTC in the ISO form
	 * without a zone, and title and category get entity decoding.
	 */
	public static ArrayList<Article> FromJsonNews(String sType, JSONObject oJson)
	{
		ArrayList<Article>  vArticles   = new ArrayList<Article>();

		try
		{
			JSONArray oArticles = oJson.getJSONArray("items");
			for(int i = 0; i < oArticles.length(); i++) {
				JSONObject oArticle = oArticles.getJSONObject(i);
				Article oArticleTemplate = new Article(sType);

				oArticleTemplate.m_sTitle = oArticle.getString("title");
				oArticleTemplate.m_sImageUrl = oArticle.getString("thumbnail");
				oArticleTemplate.m_sUrl = oArticle.getString("url_raw");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				TimeZone gmtZone = TimeZone.getTimeZone("gmt");
				sdf.setTimeZone(gmtZone);
				// Reads the same item again from the array; oArticle refers to the same object.
				oArticleTemplate.m_dtDate = sdf.parse(oArticles.getJSONObject(i).getString("date"));

				oArticleTemplate.m_sCategory = oArticle.getJSONObject("field_article_category").getString("name");

				oArticleTemplate.m_sTitle = DecodeUnicode(oArticleTemplate.m_sTitle);
				oArticleTemplate.m_sCategory = DecodeUnicode(oArticleTemplate.m_sCategory);

				vArticles.add(oArticleTemplate);
			}
		}
		catch (Exception ex)
		{
			Log.e("CONCOURS", ex.getMessage());
		}

		return vArticles;
	}

	/**
	 * Same item shape as FromJsonAgenda's news sibling, plus event start and end, a fixed "Agenda"
	 * category and a "Le" end-date slug; ended events are dropped.
	 */
	public static ArrayList<Article> FromJsonAgenda(String sType, JSONObject oJson)
	{
		ArrayList<Article>  vArticles   = new ArrayList<Article>();

		try
		{
			JSONArray oArticles = oJson.getJSONArray("items");
			for(int i = 0; i < oArticles.length(); i++) {
				JSONObject oArticle = oArticles.getJSONObject(i);
				Article oArticleTemplate = new Article(sType);

				// The title is decoded here and again below, so an entity that still remains after
				// the first pass is decoded a second time.
				oArticleTemplate.m_sTitle = DecodeUnicode(oArticle.getString("title"));
				oArticleTemplate.m_sImageUrl = oArticle.getString("thumbnail");
				oArticleTemplate.m_sUrl = oArticle.getString("url_raw");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				TimeZone gmtZone = TimeZone.getTimeZone("gmt");
				sdf.setTimeZone(gmtZone);
				oArticleTemplate.m_dtDate = sdf.parse(oArticles.getJSONObject(i).getString("date"));

				// This second formatter has no time zone set, so start and end are read in the
				// device's default zone while the publish date above is UTC.
				sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
				oArticleTemplate.m_dtDateFrom = sdf.parse(oArticles.getJSONObject(i).getString("field_event_start"));
				oArticleTemplate.m_dtDateTo = sdf.parse(oArticles.getJSONObject(i).getString("field_event_end"));

				oArticleTemplate.m_sCategory = "Agenda";
				oArticleTemplate.m_sTitle = DecodeUnicode(oArticleTemplate.m_sTitle);
				oArticleTemplate.m_sCategory = DecodeUnicode(oArticleTemplate.m_sCategory);

				// The slug shows the end date in long form and replaces the category label in
				// createButton.
				oArticleTemplate.m_sSlug = String.format("Le %s", DateFormat.getDateInstance(DateFormat.LONG).format(oArticleTemplate.m_dtDateTo));

				// Keep only the items that have not ended yet
				if (oArticleTemplate.m_dtDateTo.compareTo(new Date()) > 0)
				{
					vArticles.add(oArticleTemplate);
				}
			}
		}
		catch (Exception ex)
		{
			Log.e("CONCOURS", ex.getMessage());
		}

		return vArticles;
	}

	/**
	 * Replaces just three HTML entities with plain characters; any other entity stays as it is.
	 */
	public static String DecodeUnicode(String oString)
	{
		// &amp; is replaced first, so "&amp;rsquo;" becomes "&rsquo;" and then "'" on the next
		// line.
		oString = oString.replace("&amp;", "&");
		oString = oString.replace("&rsquo;", "'");
		oString = oString.replace("&#8211;", "-");

		return oString;
	}

	/**
	 * Same as FromJsonAgenda but reads contest start and end fields, uses the "Concours" category
	 * and a "Jusqu'au" slug, and drops contests whose end has passed.
	 */
	public static ArrayList<Article> FromJsonConcours(String sType, JSONObject oJson)
	{
		ArrayList<Article>  vArticles   = new ArrayList<Article>();

		try
		{
			JSONArray oArticles = oJson.getJSONArray("items");
			for(int i = 0; i < oArticles.length(); i++) {
				JSONObject oArticle = oArticles.getJSONObject(i);
				Article oArticleTemplate = new Article(sType);

				oArticleTemplate.m_sTitle = DecodeUnicode(oArticle.getString("title"));
				oArticleTemplate.m_sImageUrl = oArticle.getString("thumbnail");
				oArticleTemplate.m_sUrl = oArticle.getString("url_raw");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				TimeZone gmtZone = TimeZone.getTimeZone("gmt");
				sdf.setTimeZone(gmtZone);
				oArticleTemplate.m_dtDate = sdf.parse(oArticles.getJSONObject(i).getString("date"));

				sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
				// Parsed in the device's default time zone, like the agenda event dates.
				oArticleTemplate.m_dtDateFrom = sdf.parse(oArticles.getJSONObject(i).getString("field_contest_start"));
				oArticleTemplate.m_dtDateTo = sdf.parse(oArticles.getJSONObject(i).getString("field_contest_end"));

				oArticleTemplate.m_sCategory = "Concours";
				oArticleTemplate.m_sTitle = DecodeUnicode(oArticleTemplate.m_sTitle);
				oArticleTemplate.m_sCategory = DecodeUnicode(oArticleTemplate.m_sCategory);

				oArticleTemplate.m_sSlug = String.format("Jusqu'au %s", DateFormat.getDateInstance(DateFormat.LONG).format(oArticleTemplate.m_dtDateTo));

				// Keep only the items that have not ended yet
				if (oArticleTemplate.m_dtDateTo.compareTo(new Date()) > 0)
				{
					vArticles.add(oArticleTemplate);
				}
			}
		}
		catch (Exception ex)
		{
			Log.e("CONCOURS", ex.getMessage());
		}

		return vArticles;
	}

}
