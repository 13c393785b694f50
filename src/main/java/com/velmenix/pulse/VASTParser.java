/*
 * Parses a VAST XML string with a SAX parser into a single Ad, together with its linear creative,
 * tracking URLs, verifications and metadata. parse builds a namespace-aware parser and hands it a
 * new VASTHandler. The handler's startElement moves a ParseState one level down for each element
 * name it recognises. Its endElement stores that element's buffered text into the Ad being built
 * and moves back to the parent state. Unrecognised elements are skipped whole by counting
 * skipDepth, and elementStack checks that tags close in order; endDocument then validates the
 * finished Ad, and handler errors travel as VASTException, which parse unwraps into an
 * AdtechException.
 */
package com.velmenix.pulse;

import sdk.adtech.core.AdtechException;
import sdk.adtech.core.Creative;
import sdk.adtech.core.Logger;
import sdk.adtech.core.TrackingEventType;
import sdk.adtech.core.TrackingOffsets;
import sdk.adtech.core.VastUtils;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class that contains functions with which VAST XML can be parsed into
 * data models understood by the SDK.
 */
public class VASTParser {

  /**
   * A SAXHandler implementation that parses VAST XML and populates our
   * data models.
   */
  public static class VASTHandler extends DefaultHandler {
    /**
     * Declaration order matters because toUrl compares ordinals: UNSPECIFIED (0) and V2_0 (1) both
     * count as older than V3_0 (2), while V4_0 (3) does not.
     */
    public enum VastVersion {
      UNSPECIFIED,
      V2_0,
      V3_0,
      V4_0,
    }

    /**
     * Each state names the element whose content is being read. startElement moves to a child
     * state only for names the current state accepts, and the matching case in endElement moves
     * back to the parent, so the state tracks the path of recognised elements from the root.
     */
    public enum ParseState {
      ROOT,
      VAST,
      VAST_ERROR,
      AD,
      INLINE_OR_WRAPPER,
      INLINE_ADSYSTEM,
      INLINE_AD_TITLE,
      INLINE_CATEGORY,
      INLINE_DESCRIPTION,
      INLINE_ADVERTISER,
      INLINE_PRICING,

      INLINE_VIEWABLEIMPRESSION,
      INLINE_VIEWABLEIMPRESSION_VIEWABLE,
      INLINE_VIEWABLEIMPRESSION_NOT_VIEWABLE,
      INLINE_VIEWABLEIMPRESSION_VIEW_UNDETERMINED,

      INLINE_ADVERIFICATIONS,
      INLINE_ADVERIFICATION_VERIFICATION,
      ADVERIFICATION_FLASH_RESOURCE,
      ADVERIFICATION_JAVASCRIPTRESOURCE,

      UNIVERSALADID,
      CREATIVEEXTENSIONS,
      CREATIVEEXTENSION,
      THIRD_PARTY_AD_URI,
      ERROR,
      IMPRESSION,
      SURVEY,
      EXTENSIONS,
      EXTENSION,
      ADVERIFICATION_VERIFICATION_PARAMETERS,
      ADVERIFICATION_TRACKING_EVENTS,
      ADVERIFICATION_TRACKING_EVENT,
      CREATIVES,
      CREATIVE,
      LINEAR,
      LINEAR_DURATION,
      LINEAR_TRACKING_EVENTS,
      LINEAR_TRACKING_EVENT,
      LINEAR_VIDEO_CLICKS,
      LINEAR_VIDEO_CLICKS_CLICKTHROUGH,
      LINEAR_VIDEO_CLICKS_CLICKTRACKING,
      LINEAR_MEDIA_FILES,
      LINEAR_MEDIAFILE,
    }

    /**
     * Current position in the ParseState tree; set to ROOT in startDocument and changed only by
     * the start and end handlers outside skipped subtrees.
     */
    public ParseState state;
    public VastVersion version;
    public boolean hasAdSystem; // Whether AdSystem element exists or not.
    public boolean hasAdTitle; // Whether AdTitle element exists or not.

    public Ad ad; // The ad that will be found in the VAST XML.

    /**
     * The linear creative being filled. <Linear> or <CreativeExtension> creates it if it is null,
     * </Linear> adds it to creatives, and </Creative> clears it to null.
     */
    public LinearCreative linearCreative;
    /**
     * Local names of all open elements, skipped ones included; pushed in startElement, popped in
     * endElement to check closing order, and checked for leftovers in endDocument.
     */
    public LinkedList<String> elementStack;
    /**
     * Character data of the current element. It is replaced at every start tag read while
     * skipDepth is 0, including the first tag of a skipped subtree, so it holds an element's whole
     * text only when that element has no children.
     */
    public StringBuilder textBuffer;
    /**
     * Event name of the pending tracking element: the raw event attribute of a linear <Tracking>,
     * or the fixed name of a ViewableImpression child; VastUtils.toEventType converts it when the
     * element ends.
     */
    public String eventName;
    /**
     * Raw offset attribute, read only for progress tracking events, where a missing value already
     * throws at the start tag.
     */
    public String offset;
    public UniversalAdId universalAdId;
    /**
     * Attributes of the current <Creative>, held until <Linear> copies them into the creative; a
     * missing id becomes an empty string and a missing or non-numeric sequence becomes 0.
     */
    public String creativeId;
    public int creativeSequence;
    public AdSystem adSystem;
    public AdCategory category;
    public AdPricing pricing;
    public AdSurvey survey;
    /**
     * The <Verification> being read; it joins adVerifications only when </Verification> ends.
     */
    public AdVerification adVerification;
    /**
     * Replaced by a new list at each <AdVerifications> start and appended to the ad's list when
     * that element ends.
     */
    public List<AdVerification> adVerifications;

    public List<MediaFile> mediaFiles;
    public List<Creative> creatives;
    /**
     * Attributes of the current <MediaFile> taken at its start tag, because the URI arrives later
     * as text and the MediaFile is only built when the element ends.
     */
    public Map<String, String> mediaFileAttributes;

    /**
     * Nesting depth inside an ignored subtree, with zero meaning normal parsing. While it is
     * positive, start and end tags only move this counter, so state and ad stay untouched.
     */
    public int skipDepth;
    /**
     * vastRootSeen records a <VAST> root, and empty stays true until any start tag arrives;
     * endDocument uses both to tell an empty document from one without a VAST root.
     */
    public boolean vastRootSeen;
    public boolean empty;

    /**
     * Set when the AdSystem text matches one specific name, ignoring case; endDocument then turns
     * an ad with no third-party URL and no error tracking into an inventory ad.
     */
    public boolean karbon;
    /**
     * When true, toUrl may append a cache-busting query parameter to tracking URLs of versions
     * before 3.0.
     */
    public boolean cacheBusting = true;
    /**
     * Becomes true at <Wrapper>; many end cases then drop or warn about inline-only data, and
     * endDocument requires a VASTAdTagURI.
     */
    public boolean inWrapper = false;
    /**
     * These two flags tell which parent an <AdVerifications> block has: InLine/Wrapper, or an
     * Extension of type AdVerifications. The shared ViewableImpression and AdVerifications states
     * read them to choose where data is stored and which state comes next.
     */
    public boolean inAdVerifications = false;
    public boolean inExtensionAdVerifications = false;

    /**
     * Added to the static logger each time startDocument runs.
     */
    public LogListener listener = new LogListener() {
      @Override
      public void onLog(LogItem item) {
        item.getError().toString();
      }
    };

    /**
     * Creates the lists the end cases append to; elementStack must exist before the first start
     * tag, and the remaining parse state is set in startDocument.
     */
    public VASTHandler(boolean cacheBusting) {
      this.adVerifications = new ArrayList<AdVerification>();
      this.creatives = new ArrayList<Creative>();

      this.mediaFiles = new ArrayList<MediaFile>();
      this.elementStack = new LinkedList<String>();
      this.cacheBusting = cacheBusting;
    }

    /**
     * Turns the current textBuffer into a URL and returns null when there is no buffer or its
     * trimmed text is empty. A MalformedURLException becomes a VASTException carrying the given
     * message. The root-level error URL, the click-through, survey, wrapper tag URI and
     * verification resource URLs pass false and are never changed.
     */
    public URL toUrl(String exceptionMessage, boolean substituteCachebust)
      throws VASTException {
      if (this.textBuffer == null)
        return null;
      String str = this.textBuffer.toString().trim();
      if (str.length() == 0)
        return null;

      // Appends rnd=%5BCACHEBUSTING%5D only when cache busting is on, the caller allows it, the
      // version is below 3.0 and no CACHEBUSTING macro is present, literal or percent-encoded. A
      // URL that has no ? gets ?rnd=%5BCACHEBUSTING%5D, and one with a query gets
      // &rnd=%5BCACHEBUSTING%5D. An unspecified version (ordinal 0) is handled like 2.0.
      if (this.cacheBusting &&
          substituteCachebust &&
          this.version.ordinal() < VastVersion.V3_0.ordinal() &&
          str.matches(".*(\\[CACHEBUSTING\\]|%5BCACHEBUSTING%5D).*") ==
              false) {
        str =
            String.format("%s%s%s", str, str.contains("?") ? "&" : "?", "rnd=%5BCACHEBUSTING%5D");
      }

      try {
        return new URL(str);
      } catch (MalformedURLException e) {
        throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE, exceptionMessage);
      }
    }

    /**
     * Every entity resolves to an empty reader, so entity references expand to no text.
     */
    @Override public InputSource resolveEntity(String publicId, String systemId) {
      // External entities are never fetched.
      return new InputSource(new StringReader(""));
    }

    /**
     * SAX may deliver one element's text over several calls, so text is appended here and the
     * buffer is reset only in startElement.
     */
    @Override public void characters(char[] buf, int start, int length) throws SAXException {
      for (int i = 0; i < length; ++i) {
        this.textBuffer.append(buf[start + i]);
      }
    }

    /**
     * Runs the whole-document checks in a fixed order: unclosed tags, no elements, no VAST root,
     * no ad (filled in as a no-fill inventory ad), more than one creative, then the rules for each
     * kind of ad. The first failing check throws and ends the parse.
     */
    @Override public void endDocument() throws SAXException {
      if (!this.elementStack.isEmpty()) {
        String tag = this.elementStack.pop();
        throw new VASTException(Error.Core.RECEIVED_MALFORMED_XML,
            "Received malformed xml ticket. The " + tag + " element was not closed");
      }

      if (this.empty) {
        throw new VASTException(Error.Core.RECEIVED_INVALID_RESPONSE, "Empty ticket.");
      }

      if (!this.vastRootSeen) {
        throw new VASTException(Error.Core.RECEIVED_INVALID_RESPONSE, "VAST root missing.");
      }

      if (this.ad == null) {
        // Empty <VAST> is technically a no-fill response, so fill out an
        // inventory ad.
        this.ad = new Ad();
        this.ad.type = Ad.Type.INVENTORY;
        return;
      }

      // One <Creatives> block holding two <Linear> creatives reaches this check with size 2 and is
      // rejected.
      if (this.ad.creatives != null && this.ad.creatives.size() > 1) {
        throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
            "Invalid VAST. Ads with multiple linear creatives are not supported.");
      }

      // With karbon set and neither a wrapper tag URI nor error tracking, each impression URL is
      // copied to error tracking and the impression entry removed, so the result is an inventory
      // ad with a null id.
      if (this.karbon && this.ad.thirdPartyUrl == null &&
          !this.ad.trackingEvents.contains(TrackingEventType.ERROR)) {
        this.ad.id = null;
        this.ad.type = Ad.Type.INVENTORY;

        for (URL url : this.ad.trackingEvents.get(TrackingEventType.IMPRESSION).urls) {
          this.ad.trackingEvents.add(TrackingEventType.ERROR, url, false);
        }
        this.ad.trackingEvents.remove(TrackingEventType.IMPRESSION);
      } else if (this.inWrapper && this.ad.thirdPartyUrl == null) {
        // Only the VASTAdTagURI end case sets thirdPartyUrl, so a wrapper without that element
        // fails here.
        throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
            "Wrapper with no third party URL is invalid.");
      } else if (this.ad.type != Ad.Type.INVENTORY && !this.inWrapper) {
        // In-line ad validation.
        if (!this.hasAdTitle && logger != null) {
          Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
              "Ad has no AdTitle tag");
          logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
        }
        if (!this.hasAdSystem && logger != null) {
          Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
              "Ad has no AdSystem tag.");
          logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
        }
        // A standard in-line ad needs at least one creative and impression tracking; missing
        // AdTitle or AdSystem only produce warnings.
        if (this.ad.getCreatives().isEmpty()) {
          throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE, "Ad has no creatives.");
        }
        if (!this.ad.trackingEvents.contains(TrackingEventType.IMPRESSION)) {
          throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
              "Ad has no impression tracking.");
        }

        // The cast holds because the LINEAR end case is the only place creatives are added, and it
        // always adds a LinearCreative. Each creative needs a nonzero duration and at least one
        // media file, and under VAST 4 a UniversalAdId.
        for (LinearCreative creative : (List<LinearCreative>) (List) this.ad.getCreatives()) {
          if (creative.durationSeconds == 0) {
            throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                "Creative has no duration.");
          }

          if (creative.getMediaFiles().isEmpty()) {
            throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                "Creative has no media files.");
          }

          if (this.version == VastVersion.V4_0 && !this.inWrapper &&
              creative.universalAdId == null) {
            throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                "Creative has no UniversalAdId tag.");
          }
        }
      }
    }

    /**
     * Closes the current element: pops and compares the tag name, uses up one level of skipDepth
     * inside an ignored subtree, and otherwise stores the buffered text for the current state and
     * returns to the parent state. Unrecognised children are always skipped, so the element ending
     * here is the one that entered the current state.
     */
    @Override public void endElement(String uri, String localName, String qname)
        throws SAXException {
      // Every start tag pushed a name, skipped ones included, so this pop comes before the skip
      // check to keep the stack in step.
      String endedElement = this.elementStack.pop();
      if (localName != endedElement) {
        throw new VASTException(Error.Core.RECEIVED_MALFORMED_XML,
            "Received malformed xml ticket. The " + localName +
                " element is getting closed instead of " + endedElement);
      }

      // Skipped elements end here without touching state: for an unknown <Foo><Bar/></Foo> under
      // InLine, skipDepth reaches 2 at <Bar>, drops to 1 at </Bar> and to 0 at </Foo>, and
      // INLINE_OR_WRAPPER stays in place.
      if (this.skipDepth > 0) {
        --this.skipDepth;
        return;
      }

      switch (this.state) {
        case ROOT:
          // Unreachable.
          break;

        case VAST:
          this.state = ParseState.ROOT;
          break;

        // Hands the ad the creatives list of the last <Creatives> block; endDocument checks its
        // size later.
        case AD:
          this.ad.creatives = this.creatives;
          this.state = ParseState.VAST;
          break;

        // Builds a new inventory ad holding only the error URL and replaces any ad read so far; as
        // ad is then non-null, a later <Ad> start hits the one-ad check.
        case VAST_ERROR: {
          // Root level <Error>.
          this.ad = new Ad();
          this.ad.type = Ad.Type.INVENTORY;
          this.ad.trackingEvents.add(TrackingEventType.ERROR,
              this.toUrl("VAST Error tag has invalid URL.", false), false);
          this.state = ParseState.VAST;
        } break;

        // Outside a verification, the URL goes to the ad's tracking events. Inside one, it goes to
        // that verification's events, except in a wrapper, where it is dropped. toUrl may add
        // cache busting here.
        case INLINE_VIEWABLEIMPRESSION_VIEWABLE: {
          // </Viewable> check if its in the root of the vast doc or inside
          // AdVerifications
          if (!(this.inAdVerifications || this.inExtensionAdVerifications)) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.ad.trackingEvents.add(trackEvent,
                this.toUrl("Viewable tag has malformed URL.", true), false);
          } else if ((this.inAdVerifications || this.inExtensionAdVerifications) && !this.inWrapper) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.adVerification.getTrackingEvents().add(trackEvent,
                this.toUrl("Viewable tag under AdVerification has malformed URL.", true), false);
          }
          this.state = ParseState.INLINE_VIEWABLEIMPRESSION;
        } break;

        // Same routing as the Viewable case, written as two separate checks whose conditions
        // cannot both hold.
        case INLINE_VIEWABLEIMPRESSION_NOT_VIEWABLE: {
          // </NotViewable> check if it is in the root of the vast doc or inside
          // AdVerifications
          if (!(this.inAdVerifications || this.inExtensionAdVerifications)) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.ad.trackingEvents.add(trackEvent,
                this.toUrl("NotViewable tag has malformed URL.", true), false);
          }
          if ((this.inAdVerifications || this.inExtensionAdVerifications) && !this.inWrapper) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.adVerification.getTrackingEvents().add(trackEvent,
                this.toUrl("NotViewable tag under AdVerification has malformed URL.", true), false);
          }
          this.state = ParseState.INLINE_VIEWABLEIMPRESSION;
        } break;

        // Same routing as the Viewable case; the event name was fixed when the element started.
        case INLINE_VIEWABLEIMPRESSION_VIEW_UNDETERMINED: {
          // </ViewUndetermined> check if its in the root of the vast doc or inside
          // AdVerifications
          if (!(this.inAdVerifications || this.inExtensionAdVerifications)) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.ad.trackingEvents.add(trackEvent,
                this.toUrl("viewableUndetermined tag has malformed URL.", true), false);
          }
          if ((this.inAdVerifications || this.inExtensionAdVerifications) && !this.inWrapper) {
            TrackingEventType trackEvent = VastUtils.toEventType(this.eventName);
            this.adVerification.getTrackingEvents().add(trackEvent,
                this.toUrl("viewableUndetermined tag under AdVerification has malformed URL.",
                    true),
                false);
          }
          this.state = ParseState.INLINE_VIEWABLEIMPRESSION;
        } break;

        // The same ViewableImpression state serves two parents, so the AdVerifications flags pick
        // which state to return to.
        case INLINE_VIEWABLEIMPRESSION:
          if (this.inAdVerifications || this.inExtensionAdVerifications) {
            this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
          } else {
            this.state = ParseState.INLINE_OR_WRAPPER;
          }
          break;

        // Appends the collected verifications to the ad and clears the flag that picked this
        // block's parent, returning to InLine/Wrapper or to the Extension; if neither flag is set
        // the state stays as it is.
        case INLINE_ADVERIFICATIONS:
          if (inAdVerifications) {
            this.inAdVerifications = false;
            this.ad.adVerifications.addAll(this.adVerifications);
            this.state = ParseState.INLINE_OR_WRAPPER;
          } else if (inExtensionAdVerifications) {
            this.inExtensionAdVerifications = false;
            this.ad.adVerifications.addAll(this.adVerifications);
            this.state = ParseState.EXTENSION;
          }
          break;
        // The verification joins the list only once its resources, parameters and events have all
        // been read.
        case INLINE_ADVERIFICATION_VERIFICATION:
          adVerifications.add(this.adVerification);
          this.state = ParseState.INLINE_ADVERIFICATIONS;
          break;

        case ADVERIFICATION_FLASH_RESOURCE:
          this.adVerification.setFlashResource(
              toUrl("AdVerification flashResources tag has malformed URL.", false));
          this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
          break;

        case ADVERIFICATION_JAVASCRIPTRESOURCE:
          this.adVerification.setJavaScriptResource(
              toUrl("AdVerification javaScriptResources tag has malformed URL.", false));
          this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
          break;

        // Stores the trimmed text, or null when the buffer is empty.
        case ADVERIFICATION_VERIFICATION_PARAMETERS:
          this.adVerification.setVerificationParameters(
              this.textBuffer != null && this.textBuffer.length() != 0
                  ? this.textBuffer.toString().trim() : null);
          this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
          break;

        case ADVERIFICATION_TRACKING_EVENTS:
          this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
          break;

        // Only verificationNotExecuted trackers reach this state; other <Tracking> children of the
        // verification are skipped at their start tag.
        case ADVERIFICATION_TRACKING_EVENT:
          this.adVerification.trackingEvents.add(TrackingEventType.VERIFICATION_NOT_EXECUTED,
              this.toUrl("verificationNotExecuted tag has malformed URL.", true), false);
          this.state = ParseState.ADVERIFICATION_TRACKING_EVENTS;
          break;

        // Stores the text untrimmed on the UniversalAdId made at the start tag; the object is
        // attached to the creative when </Creative> ends.
        case UNIVERSALADID:
          if (!this.inWrapper && this.textBuffer != null) {
            this.universalAdId.setIdentifier(this.textBuffer.toString());
          }
          this.state = ParseState.CREATIVE;
          break;

        case CREATIVEEXTENSIONS:
          this.state = ParseState.CREATIVE;
          break;

        // In in-line ads this creates the creative if <Linear> has not done so yet, and the
        // extension's raw text becomes its parameters; a later non-empty <CreativeExtension>
        // overwrites an earlier one.
        case CREATIVEEXTENSION:
          if (!this.inWrapper) {
            if (this.linearCreative == null) {
              this.linearCreative = new LinearCreative();
            }

            if (this.textBuffer != null && this.textBuffer.length() != 0) {
              String str = this.textBuffer.toString();
              this.linearCreative.parameters = str;
            }
          }
          this.state = ParseState.CREATIVEEXTENSIONS;
          break;

        // The element is recognised only inside a wrapper, and its URL becomes thirdPartyUrl,
        // which endDocument requires for wrappers.
        case THIRD_PARTY_AD_URI:
          if (this.inWrapper) {
            this.ad.thirdPartyUrl = this.toUrl("VAST Error tag has invalid URL.", false);
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // Unlike the root-level error, ad-level error and impression URLs may get cache busting.
        case ERROR:
          this.ad.trackingEvents.add(TrackingEventType.ERROR,
              this.toUrl("Ad Error tag has malformed URL.", true), false);
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        case IMPRESSION:
          this.ad.trackingEvents.add(TrackingEventType.IMPRESSION,
              this.toUrl("Ad Impression tag has malformed URL.", true), false);
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // In a wrapper the AdSurvey made at the start tag is dropped; in-line it gets its URL and
        // is added to the ad.
        case SURVEY:
          if (!this.inWrapper) {
            this.survey.setSurvey(this.toUrl("Survey tag has malformed URL.", false));
            this.ad.surveys.add(this.survey);
            this.survey = null;
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // inWrapper is left set after </Wrapper> because endDocument still reads it.
        case INLINE_OR_WRAPPER:
          this.state = ParseState.AD;
          break;

        // The text is compared untrimmed and ignoring case to set karbon. The AdSystem, holding
        // the version attribute from the start tag, is attached to the ad whether or not it got a
        // name.
        case INLINE_ADSYSTEM:
          if (this.textBuffer.toString().compareToIgnoreCase("videoplaza karbon") == 0) {
            this.karbon = true;
          }

          if (this.textBuffer != null && this.textBuffer.length() != 0) {
            this.adSystem.setName(this.textBuffer.toString());
          }
          this.ad.adSystem = this.adSystem;
          this.adSystem = null;
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // In a wrapper the title is dropped with a warning, though hasAdTitle was still set at the
        // start tag.
        case INLINE_AD_TITLE:
          if (!this.inWrapper && this.textBuffer != null) {
            this.ad.title = this.textBuffer.toString();
          } else if (this.inWrapper && logger != null) {
            Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                "Title on wrapper is not allowed.");
            logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // In-line, a category is added only when getCategory and getAuthority are both non-null,
        // and a category without authority logs a warning instead. In a wrapper it is dropped with
        // a warning, and the field is cleared in all cases.
        case INLINE_CATEGORY:
          if (!this.inWrapper) {
            if (this.textBuffer != null && this.textBuffer.length() != 0) {
              this.category.setCategory(this.textBuffer.toString());
            }

            if (this.category.getCategory() != null && this.category.getAuthority() == null) {
              if (logger != null) {
                Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                    "Ad has category tag but the authority is either missing or invalid.");
                logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
              }
            } else if (!this.inWrapper && this.category.getCategory() != null) {
              this.ad.categories.add(this.category);
            }
          } else {
            if (logger != null) {
              Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                  "Category on wrapper is not allowed.");
              logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
            }
          }
          this.category = null;
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        case INLINE_DESCRIPTION:
          if (!this.inWrapper && this.textBuffer != null) {
            this.ad.description = this.textBuffer.toString();
          } else if (this.inWrapper && logger != null) {
            Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                "Description on wrapper is not allowed.");
            logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        case INLINE_ADVERTISER:
          if (!this.inWrapper) {
            this.ad.advertiser = this.textBuffer.toString();
          } else if (this.inWrapper && logger != null) {
            Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                "Advertiser on wrapper is not allowed.");
            logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // The text goes through Float.parseFloat, so a non-numeric value raises
        // NumberFormatException, which parse also catches. The pricing is attached only when both
        // the model and currency attributes were present; otherwise ad.pricing is set to null and
        // one warning is logged for each missing attribute.
        case INLINE_PRICING:
          if (this.textBuffer != null && this.textBuffer.length() != 0) {
            this.pricing.setPricing(Float.parseFloat(this.textBuffer.toString()));
          }

          if (this.pricing.getModel() == null || this.pricing.getCurrency() == null) {
            this.ad.pricing = null;
            if (logger != null) {
              if (this.pricing.getModel() == null) {
                Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                    "Ad has invalid model value for Pricing.");
                logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
              }

              if (this.pricing.getCurrency() == null) {
                Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                    "Ad has invalid currency value for Pricing.");
                logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
              }
            }
          } else {
            this.ad.pricing = this.pricing;
          }
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        // Extension and Extensions only return to their parents; their data comes from the nested
        // AdVerifications handled above.
        case EXTENSION:
          this.state = ParseState.EXTENSIONS;
          break;

        case EXTENSIONS:
          this.state = ParseState.INLINE_OR_WRAPPER;
          break;

        case CREATIVES: {
          // <Creatives> is under <InLine> or <Wrapper>.
          this.state = ParseState.INLINE_OR_WRAPPER;
        } break;

        // In in-line ads this attaches the latest UniversalAdId to the linear creative, then
        // clears linearCreative so the next <Creative> starts a new one.
        case CREATIVE: {
          if (!this.inWrapper) {
            if (this.universalAdId != null) {
              if (this.linearCreative != null) {
                this.linearCreative.universalAdId = this.universalAdId;
              }
            }
          }
          this.linearCreative = null;

          this.state = ParseState.CREATIVES;
        } break;

        // Gives the creative the handler's mediaFiles list and adds it to creatives, the only
        // place a creative enters that list.
        case LINEAR: {
          this.linearCreative.mediaFiles = this.mediaFiles;
          this.creatives.add(this.linearCreative);
          this.state = ParseState.CREATIVE;
        } break;


        /*
         * Linear creative media level elements.
         */

        case LINEAR_DURATION:
          // The text is still parsed after the wrapper warning; VastUtils.parseTime turns it into
          // durationSeconds, which endDocument requires to be nonzero for in-line ads.
          if (this.inWrapper && logger != null) {
            Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                "Duration on wrapper is not allowed.");
            logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
          }
          if (this.textBuffer != null && this.textBuffer.length() != 0) {
            this.linearCreative.durationSeconds = VastUtils.parseTime(this.textBuffer.toString());
          }
          this.state = ParseState.LINEAR;
          break;

        case LINEAR_TRACKING_EVENTS:
          this.state = ParseState.LINEAR;
          break;

        // A <Tracking> with no event attribute is ignored. Names toEventType maps to CUSTOM are
        // stored under their trimmed name. Progress events store an offset: 25% becomes 25.0 with
        // PERCENTAGE, and any other text goes through VastUtils.parseTime with TIME. Other known
        // events are stored by type.
        case LINEAR_TRACKING_EVENT: {
          if (this.eventName != null) {
            TrackingEventType event = VastUtils.toEventType(this.eventName);
            if (event == TrackingEventType.CUSTOM) {
              this.linearCreative.trackingEvents.add(eventName.trim(),
                  this.toUrl("Tracking event has malformed URL.", true), false);
            } else {
              if (event == TrackingEventType.PROGRESS) {
                float offsetVal;
                TrackingOffsets.OffsetUnit timeUnit = TrackingOffsets.OffsetUnit.TIME;
                if (this.offset.endsWith("%")) {
                  // Percentage.
                  try {
                    timeUnit = TrackingOffsets.OffsetUnit.PERCENTAGE;
                    // replace removes every %, so 25% parses as 25.0, while text such as abc%
                    // throws the invalid-offset error.
                    offsetVal = Float.parseFloat(this.offset.replace("%", ""));
                  } catch (NumberFormatException e) {
                    throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                        "Progess event offset invalid.");
                  }
                } else {
                  offsetVal = VastUtils.parseTime(this.offset);
                }
                this.linearCreative.trackingEvents.add(offsetVal, timeUnit,
                    this.toUrl("Progress tracking event has malformed URL.", true), false);
              } else {
                this.linearCreative.trackingEvents.add(event,
                    this.toUrl("Tracking event has malformed URL.", true), false);
              }
            }
          }
          this.state = ParseState.LINEAR_TRACKING_EVENTS;
        } break;

        case LINEAR_VIDEO_CLICKS:
          this.state = ParseState.LINEAR;
          break;

        // The click-through becomes the creative's url with no cache busting and replaces any
        // earlier one, while click-tracking URLs pile up as CLICK_TRACKING events.
        case LINEAR_VIDEO_CLICKS_CLICKTHROUGH: {
          this.linearCreative.url = this.toUrl("Creative has malformed clickthrough URL.", false);
          this.state = ParseState.LINEAR_VIDEO_CLICKS;
        } break;

        case LINEAR_VIDEO_CLICKS_CLICKTRACKING: {
          this.linearCreative.trackingEvents.add(TrackingEventType.CLICK_TRACKING,
              toUrl("Creative clickthrough tracking has malformed URL.", true), false);
          this.state = ParseState.LINEAR_VIDEO_CLICKS;
        } break;

        // The state is set before the warning, so a wrapper still returns to LINEAR.
        case LINEAR_MEDIA_FILES:
          this.state = ParseState.LINEAR;
          if (this.inWrapper && logger != null) {
            Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                "MediaFiles on wrapper is not allowed.");
            logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
          }
          break;

        // In a wrapper no MediaFile is built. In-line, the trimmed text must parse as a URI, and
        // empty text adds no entry. Width, height, type and delivery are required; bitrate
        // defaults to 0; codec and apiFramework may be null. Delivery must equal progressive or
        // streaming, ignoring case, and every failure throws VASTException.
        case LINEAR_MEDIAFILE: {
          this.state = ParseState.LINEAR_MEDIA_FILES;
          if (this.inWrapper) {
            if (logger != null) {
              Error err = new Error(Error.Domain.CORE, Error.Core.RECEIVED_INVALID_VALUE,
                  "MediaFiles on wrapper is not allowed.");
              logger.log(new LogItem(LogItem.Source.AD, LogItem.Event.WARNING, err));
            }
            break;
          }

          URI mediaUri = null;
          if (this.textBuffer != null && this.textBuffer.length() != 0) {
            String tmp = this.textBuffer.toString().trim();
            try {
              // java.net.URI only checks syntax, so a relative reference is accepted here.
              mediaUri = new URI(tmp);
            } catch (URISyntaxException e) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                  "Media file has malformed URI.");
            }
          }

          if (mediaUri != null && !(mediaUri.toString().trim().equals(""))) {
            int width = 0;
            String attr = this.mediaFileAttributes.get("width");
            if (attr == null) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file is missing width.");
            }

            try {
              width = Integer.parseInt(attr);
            } catch (NumberFormatException e) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file has illegal width.");
            }

            int height = 0;
            attr = this.mediaFileAttributes.get("height");
            if (attr == null) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file is missing height.");
            }

            try {
              height = Integer.parseInt(attr);
            } catch (NumberFormatException e) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file has illegal height.");
            }

            int bitrate = 0;
            attr = this.mediaFileAttributes.get("bitrate");
            if (attr == null) {
              attr = "0";
            }

            try {
              bitrate = Integer.parseInt(attr);
            } catch (NumberFormatException e) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file has illegal bitrate.");
            }

            attr = this.mediaFileAttributes.get("type");
            if (attr == null) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file is missing MIME-type.");
            }

            String mimeType = attr;
            final String codec = this.mediaFileAttributes.get("codec");

            attr = this.mediaFileAttributes.get("delivery");
            MediaFile.DeliveryMethod deliveryMethod = MediaFile.DeliveryMethod.PROGRESSIVE;
            if (attr == null) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file is missing delivery method.");
            } else if (attr.compareToIgnoreCase("progressive") == 0) {
              deliveryMethod = MediaFile.DeliveryMethod.PROGRESSIVE;
            } else if (attr.compareToIgnoreCase("streaming") == 0) {
              deliveryMethod = MediaFile.DeliveryMethod.STREAMING;
            } else {
              throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                  "Media file has unrecognized delivery method \"" + attr + "\".");
            }

            final String apiFramework = this.mediaFileAttributes.get("apiFramework");

            MediaFile mediaFile = new MediaFile();
            mediaFile.setUri(mediaUri);
            mediaFile.setWidth(width);
            mediaFile.setHeight(height);
            mediaFile.setBitRate(bitrate);
            mediaFile.setCodec(codec);
            mediaFile.setMimeType(mimeType);
            mediaFile.setDeliveryMethod(deliveryMethod);
            mediaFile.setApiFramework(apiFramework);

            this.mediaFiles.add(mediaFile);
          }
        } break;
      }
    }

    /**
     * Resets the parse state that each document needs. ad, vastRootSeen and the has flags are not
     * reset, which holds up because parse builds a new handler for every call.
     */
    @Override public void startDocument() throws SAXException {
      VASTParser.logger.addListener(listener);
      this.version = VastVersion.UNSPECIFIED;
      this.state = ParseState.ROOT;
      this.skipDepth = 0;
      this.inWrapper = false;
      this.empty = true;
    }

    /**
     * Pushes every tag onto elementStack and, unless inside a skipped subtree, starts a new text
     * buffer and looks the name up among the children the current state accepts. A recognised name
     * builds any objects from its attributes and returns with the new state, and any other name
     * drops to the end and starts skipping its whole subtree.
     */
    @Override
    public void startElement(String uri, String localName, String qname, Attributes attributes)
        throws SAXException {
      // Any start tag, even a skipped one, means the document is not empty.
      this.empty = false;
      this.elementStack.push(localName);

      if (skipDepth > 0) {
        ++skipDepth;
        return;
      }

      // This also runs for the first tag of a skipped subtree, since skipDepth is still 0 then;
      // nested skipped tags keep appending to that buffer.
      this.textBuffer = new StringBuilder();

      switch (this.state) {
        // Only a VAST root is recognised; any other root element is skipped and leaves
        // vastRootSeen false for endDocument.
        case ROOT: {
          // Check for the VAST tag.
          if (localName.equals("VAST")) {
            String verStr = attributes.getValue("version");
            if (verStr != null) {
              // Any 4.x maps to V4_0, but only the exact strings 3.0 and 2.0 map to their
              // versions; 3.1 or a missing attribute leaves UNSPECIFIED, which toUrl treats as
              // older than 3.0.
              if (verStr.startsWith("4.")) {
                this.version = VastVersion.V4_0;
              } else if (verStr.equals("3.0")) {
                this.version = VastVersion.V3_0;
              } else if (verStr.equals("2.0")) {
                this.version = VastVersion.V2_0;
              }
            }

            this.vastRootSeen = true;

            this.state = ParseState.VAST;
            return;
          }
        } break;

        case VAST: {
          if (localName.equals("Ad")) {
            // A second <Ad> throws. An ad with no id attribute becomes an inventory ad with an
            // empty id, which skips the in-line checks in endDocument. conditionalAd is read only
            // for VAST 4, and a non-numeric sequence raises NumberFormatException, which parse
            // catches.
            if (this.ad != null) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                  "Only one ad per ticket is allowed.");
            }
            String adId = attributes.getValue("id");
            Ad.Type type = Ad.Type.STANDARD_SPOT;
            if (adId == null) {
              type = Ad.Type.INVENTORY;
              adId = "";
            }
            this.ad = new Ad();
            this.ad.id = adId;
            this.ad.type = type;
            if (this.version == VastVersion.V4_0 && attributes.getValue("conditionalAd") != null) {
              this.ad.conditionalAd = Boolean.parseBoolean(attributes.getValue("conditionalAd"));
            }
            if (attributes.getValue("sequence") != null) {
              this.ad.sequence = Integer.parseInt(attributes.getValue("sequence"));
            }
            this.state = ParseState.AD;
            return;
          }

          if (localName.equals("Error")) {
            this.state = ParseState.VAST_ERROR;
            return;
          }
        } break;

        // InLine and Wrapper share INLINE_OR_WRAPPER, and only inWrapper tells them apart
        // afterwards.
        case AD: {
          // Check for <InLine> or <Wrapper> tag.
          if (localName.equals("InLine")) {
            this.state = ParseState.INLINE_OR_WRAPPER;
            return;
          }

          if (localName.equals("Wrapper")) {
            this.state = ParseState.INLINE_OR_WRAPPER;
            this.inWrapper = true;
            return;
          }
        } break;

        case INLINE_OR_WRAPPER: {
          if (localName.equals("AdTitle")) {
            this.hasAdTitle = true;
            this.state = ParseState.INLINE_AD_TITLE;
            return;
          }

          if (localName.equals("AdSystem")) {
            this.hasAdSystem = true;
            this.adSystem = new AdSystem();
            this.adSystem.setVersion(attributes.getValue("version"));
            this.state = ParseState.INLINE_ADSYSTEM;
            return;
          }

          if (localName.equals("Error")) {
            this.state = ParseState.ERROR;
            return;
          }

          if (localName.equals("Impression")) {
            this.state = ParseState.IMPRESSION;
            return;
          }

          if (localName.equals("Survey")) {
            this.survey = new AdSurvey();
            this.survey.setType(attributes.getValue("type"));
            this.state = ParseState.SURVEY;
            return;
          }

          // VASTAdTagURI is recognised only in a wrapper; in an in-line ad it is skipped like an
          // unknown element.
          if (this.inWrapper) {
            if (localName.equals("VASTAdTagURI")) {
              this.state = ParseState.THIRD_PARTY_AD_URI;
              return;
            }
          }

          if (localName.equals("Category")) {
            this.category = new AdCategory();
            try {
              this.category.setAuthority(new URL(attributes.getValue("authority")));
            } catch (MalformedURLException exc) {
              // A missing or invalid authority is reported when the element ends.
            }
            this.state = ParseState.INLINE_CATEGORY;
            return;
          }

          if (localName.equals("Description")) {
            this.state = ParseState.INLINE_DESCRIPTION;
            return;
          }

          if (localName.equals("Advertiser")) {
            this.state = ParseState.INLINE_ADVERTISER;
            return;
          }

          if (localName.equals("Pricing")) {
            this.pricing = new AdPricing();
            this.pricing.setModel(attributes.getValue("model"));
            this.pricing.setCurrency(attributes.getValue("currency"));
            this.state = ParseState.INLINE_PRICING;
            return;
          }

          // Starts a new verification list, and the flag records that this block belongs directly
          // to InLine/Wrapper.
          if (localName.equals("AdVerifications")) {
            this.inAdVerifications = true;
            this.adVerifications = new ArrayList<AdVerification>();
            this.state = ParseState.INLINE_ADVERIFICATIONS;
            return;
          }

          if (localName.equals("ViewableImpression")) {
            this.state = ParseState.INLINE_VIEWABLEIMPRESSION;
            return;
          }

          // Each <Creatives> starts a new list, so only the last one reaches the ad when </Ad>
          // ends.
          if (localName.equals("Creatives")) {
            this.creatives = new ArrayList<Creative>();
            this.state = ParseState.CREATIVES;
            return;
          }

          if (localName.equals("Extensions")) {
            this.state = ParseState.EXTENSIONS;
            return;
          }
        } break;

        case EXTENSIONS: {
          if (localName.equals("Extension")) {
            // Only an Extension whose type attribute is exactly AdVerifications is entered; all
            // others are skipped whole.
            if ("AdVerifications".equals(attributes.getValue("type"))) {
              this.state = ParseState.EXTENSION;
              return;
            }
          }
        } break;

        case EXTENSION: {
          if (localName.equals("AdVerifications")) {
            this.inExtensionAdVerifications = true;
            this.adVerifications = new ArrayList<AdVerification>();
            this.state = ParseState.INLINE_ADVERIFICATIONS;
            return;
          }
        } break;

        case INLINE_ADVERIFICATIONS: {
          if (localName.equals("Verification")) {
            this.adVerification = new AdVerification();
            if (attributes.getValue("vendor") != null) {
              this.adVerification.setVendor(attributes.getValue("vendor"));
            }
            this.state = ParseState.INLINE_ADVERIFICATION_VERIFICATION;
            return;
          }
        } break;

        case INLINE_ADVERIFICATION_VERIFICATION: {
          if (localName.equals("ViewableImpression")) {
            this.state = ParseState.INLINE_VIEWABLEIMPRESSION;
            return;
          }

          if (localName.equals("FlashResource")) {
            if (attributes.getValue("apiFramework") != null) {
              this.adVerification.setFlashApiFramework(attributes.getValue("apiFramework"));
            }
            this.state = ParseState.ADVERIFICATION_FLASH_RESOURCE;
            return;
          }

          if (localName.equals("JavaScriptResource")) {
            if (attributes.getValue("apiFramework") != null) {
              this.adVerification.setJavaScriptApiFramework(attributes.getValue("apiFramework"));
            }
            // Boolean.parseBoolean gives false for any value other than true, ignoring case.
            if (attributes.getValue("browserOptional") != null) {
              this.adVerification.setBrowserOptional(
                  Boolean.parseBoolean(attributes.getValue("browserOptional")));
            }
            this.state = ParseState.ADVERIFICATION_JAVASCRIPTRESOURCE;
            return;
          }

          if (localName.equals("TrackingEvents")) {
            this.state = ParseState.ADVERIFICATION_TRACKING_EVENTS;
            return;
          }

          if (localName.equals("VerificationParameters")) {
            this.state = ParseState.ADVERIFICATION_VERIFICATION_PARAMETERS;
            return;
          }
        } break;

        // The fixed eventName lets the three end cases share VastUtils.toEventType.
        case INLINE_VIEWABLEIMPRESSION:
          if (localName.equals("Viewable")) {
            this.eventName = "Viewable";
            this.state = ParseState.INLINE_VIEWABLEIMPRESSION_VIEWABLE;
            return;
          }
          if (localName.equals("NotViewable")) {
            this.eventName = "NotViewable";
            this.state = ParseState.INLINE_VIEWABLEIMPRESSION_NOT_VIEWABLE;
            return;
          }
          if (localName.equals("ViewUndetermined")) {
            this.eventName = "ViewUndetermined";
            this.state = ParseState.INLINE_VIEWABLEIMPRESSION_VIEW_UNDETERMINED;
            return;
          }
          break;

        case CREATIVES: {
          if (localName.equals("Creative")) {
            this.creativeId = attributes.getValue("id");
            if (this.creativeId == null) {
              this.creativeId = "";
            }

            // A non-numeric creative sequence falls back to 0 instead of failing, unlike the Ad
            // sequence attribute.
            String csStr = attributes.getValue("sequence");
            this.creativeSequence = 0;
            if (csStr != null) {
              try {
                this.creativeSequence = Integer.parseInt(csStr);
              } catch (NumberFormatException e) {
                this.creativeSequence = 0;
              }
            }

            this.state = ParseState.CREATIVE;
            return;
          }
        } break;

        case CREATIVE: {
          // <Linear> reuses any creative a preceding <CreativeExtension> created and copies the
          // Creative attributes into it. NonLinearAds always fail. CompanionAds fail only under
          // VAST 3.0 or 4.0 when required is all or any, and are otherwise skipped by raising
          // skipDepth directly.
          if (localName.equals("Linear")) {
            if (this.linearCreative == null) {
              this.linearCreative = new LinearCreative();
            }
            Creative c = this.linearCreative;
            c.creativeId = this.creativeId;
            c.sequence = this.creativeSequence;
            this.state = ParseState.LINEAR;
            return;
          } else if (localName.equals("NonLinearAds")) {
            throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                "Third party nonlinear creatives are not supported.");
          } else if (localName.equals("CompanionAds")) {
            if (this.version != VastVersion.V3_0 && this.version != VastVersion.V4_0) {
              // Before VAST 3.0 companions are skipped without further checks.
              this.skipDepth += 1;
              return;
            }

            String reqVal = attributes.getValue("required");
            if (reqVal != null && (reqVal.equals("all") || reqVal.equals("any"))) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                  "Third party companion banners not supported, but ticket requires them to be displayed.");
            }
            // Raising skipDepth and returning does what the fall-through at the end of the method
            // would do.
            this.skipDepth += 1;
            return;
          } else if (localName.equals("UniversalAdId")) {
            // Rejected outright in a wrapper, so the UNIVERSALADID end case only ever runs for
            // in-line ads.
            if (this.inWrapper) {
              throw new VASTException(Error.Core.RECEIVED_INVALID_VALUE,
                  "Creative inside Wrapper tag should not include UniversalAdId tag.");
            }

            this.universalAdId = new UniversalAdId();
            this.universalAdId.setRegistry(attributes.getValue("idRegistry"));
            this.state = ParseState.UNIVERSALADID;
            return;
          } else if (localName.equals("CreativeExtensions")) {
            this.state = ParseState.CREATIVEEXTENSIONS;
            return;
          }
        } break;

        case CREATIVEEXTENSIONS:
          if (localName.equals("CreativeExtension")) {
            this.state = ParseState.CREATIVEEXTENSION;
            return;
          }
          // Falls through to the checks for children of <Linear>.
        case LINEAR: {
          if (localName.equals("Duration")) {
            this.state = ParseState.LINEAR_DURATION;
            return;
          } else if (localName.equals("TrackingEvents")) {
            this.state = ParseState.LINEAR_TRACKING_EVENTS;
            return;
          } else if (localName.equals("VideoClicks")) {
            this.state = ParseState.LINEAR_VIDEO_CLICKS;
            return;
          } else if (localName.equals("MediaFiles")) {
            this.state = ParseState.LINEAR_MEDIA_FILES;
            return;
          }
        } break;

        case LINEAR_TRACKING_EVENTS: {
          if (localName.equals("Tracking")) {
            this.eventName = attributes.getValue("event");
            // The progress check ignores case here, while toEventType picks the type at the end
            // tag; a progress event without an offset attribute fails at once.
            if (this.eventName != null &&
                this.eventName.compareToIgnoreCase("progress") == 0) {
              this.offset = attributes.getValue("offset");
              if (this.offset == null) {
                throw new VASTException(Error.Core.RECEIVED_INVALID_ATTRIBUTE_VALUE,
                    "Progress event has no offset.");
              }
            }
            this.state = ParseState.LINEAR_TRACKING_EVENT;
            return;
          }
        } break;

        // Leaf states accept no children, so any child breaks out and is skipped.
        case LINEAR_TRACKING_EVENT:
          break;

        case LINEAR_VIDEO_CLICKS: {
          if (localName.equals("ClickThrough")) {
            this.state = ParseState.LINEAR_VIDEO_CLICKS_CLICKTHROUGH;
            return;
          } else if (localName.equals("ClickTracking")) {
            this.state = ParseState.LINEAR_VIDEO_CLICKS_CLICKTRACKING;
            return;
          }
        } break;

        case LINEAR_VIDEO_CLICKS_CLICKTHROUGH:
        case LINEAR_VIDEO_CLICKS_CLICKTRACKING:
          break;

        // Values are copied into a map because a SAX Attributes object is only valid during this
        // call.
        case LINEAR_MEDIA_FILES:
          if (localName.equals("MediaFile")) {
            this.mediaFileAttributes = new HashMap<String, String>();
            this.mediaFileAttributes.put("width", attributes.getValue("width"));
            this.mediaFileAttributes.put("height", attributes.getValue("height"));
            this.mediaFileAttributes.put("bitrate", attributes.getValue("bitrate"));
            this.mediaFileAttributes.put("codec", attributes.getValue("codec"));
            this.mediaFileAttributes.put("type", attributes.getValue("type"));
            this.mediaFileAttributes.put("delivery", attributes.getValue("delivery"));
            this.mediaFileAttributes.put("apiFramework", attributes.getValue("apiFramework"));
            this.state = ParseState.LINEAR_MEDIAFILE;
            return;
          }
          break;

        case LINEAR_MEDIAFILE:
          break;

        case ADVERIFICATION_VERIFICATION_PARAMETERS:
          break;

        case ADVERIFICATION_FLASH_RESOURCE:
        case ADVERIFICATION_JAVASCRIPTRESOURCE:
          break;

        case ADVERIFICATION_TRACKING_EVENTS: {
          if (localName.equals("Tracking")) {
            if ("verificationNotExecuted".equals(attributes.getValue("event"))) {
              this.state = ParseState.ADVERIFICATION_TRACKING_EVENT;
              return;
            }
          }
        } break;

        case ADVERIFICATION_TRACKING_EVENT:
          break;

        default:
          break;
      }

      // If we didn't explicitly change state then we need to skip the entire
      // tree under this element.
      ++skipDepth;
    }

    /**
     * Extends SAXException so the handler callbacks can throw it; it carries the AdtechException,
     * with CORE domain, code and description, that parse rethrows.
     */
    public static class VASTException extends SAXException {

      public AdtechException adtechException;

      public VASTException(int errorCode, String description) {
        adtechException =
            new AdtechException(Error.Domain.CORE, errorCode, description);
      }
    }
  }

  /**
   * Static and shared by all parsers; handlers log warnings to it directly and add their listener
   * to it at each startDocument.
   */
  public static Logger logger = new Logger();

  /**
   * Parses and returns an Ad object from the given VAST XML.
   *
   * @param vastXml A VAST (version 2.0, 3.0, or 4.0) XML string.
   * @param cacheBusting Append a cache busting parameter to tracking URLs of
   *     VAST versions before 3.0.
   * @return The parsed Ad.
   * @throws AdtechException If the XML is malformed or not a valid VAST ticket.
   */
  public Ad parse(String vastXml, boolean cacheBusting) throws AdtechException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Namespace awareness makes SAX fill in localName, which every handler method compares
    // against.
    factory.setNamespaceAware(true);
    SAXParser parser = null;
    try {
      parser = factory.newSAXParser();
    } catch (ParserConfigurationException e) {
      throw new AdtechException(Error.Core.INTERNAL_ERROR, e.getMessage());
    } catch (SAXException e) {
      throw new AdtechException(Error.Core.INTERNAL_ERROR, e.getMessage());
    }

    // A new handler for each call, since startDocument does not reset every handler field.
    VASTHandler handler = new VASTHandler(cacheBusting);
    try {
      InputSource source = new InputSource(new StringReader(vastXml));
      parser.parse(source, handler);
    } catch (VASTHandler.VASTException exception) {
      // Handler errors already carry their own code and message.
      throw exception.adtechException;
    } catch (SAXException | IOException | NumberFormatException e) {
      String reason = e.getMessage();
      if (reason.matches("^At line 1, column 0:.*")) {
        reason = "Empty ticket.";
      } else {
        Pattern p = Pattern.compile("^At line (\\d+), column \\d+:.*");
        Matcher m = p.matcher(reason);
        if (m.matches())
          reason = String.format("Malformed XML on line %s.", m.group(1));
      }
      throw new AdtechException(Error.Core.RECEIVED_MALFORMED_XML, reason);
    }

    // Non-null after a successful parse, because endDocument fills in an inventory ad when none
    // was read.
    return handler.ad;
  }
}
