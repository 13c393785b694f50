/*
 * A Car App Library screen, created by AndroidAutoSession, that supplies templates to the car
 * host. onGetTemplate returns a media playback template whose header has a back action, a title
 * and a "Queue" action with an icon. Any exception while building it yields a message template
 * whose Retry action invalidates the screen, so the host asks for a template again. Other builders
 * assemble a pane, a list, or a grid of the audio radios from ConfigWebradios that plays the
 * tapped radio through MainActivity.
 */
package com.privivan.rtl;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.media.model.MediaPlaybackTemplate;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

public class AndroidAutoHomeScreen extends Screen {

    /**
     * Set by the constructor, so it points to the most recently created screen.
     */
    static Screen oInstance = null;

    String activeContentId = "";

    public AndroidAutoHomeScreen(@NonNull CarContext carContext) {
        super(carContext);
        activeContentId = "radios";
        oInstance = this;
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Log.d("AUTO", "onGetTemplate");
        // Building inside try keeps a template exception from reaching the host; it shows the
        // error message instead.
        try {
                return getMediaPlaybackTemplate();
        } catch (Exception e) {
            return getErrorTemplate();
        }
    }

    private Template getErrorTemplate() {
        // Retry calls invalidate, which makes the host call onGetTemplate again.
        return new MessageTemplate.Builder("Error").setHeaderAction(Action.APP_ICON)
                .addAction(new Action.Builder().setTitle("Retry").setOnClickListener(() -> invalidate()).build()).build();
    }

    private Template getPaneTemplate() {
        Row row = new Row.Builder()
                .setTitle("Radio Contact - Android Auto")
                .setImage(getIcon(R.drawable.icon))
                .addAction(getAction())
                .build();
        Pane pane = new Pane.Builder().addRow(row).build();
        Header.Builder headerBuilder = new Header.Builder();
        headerBuilder.setTitle(new CarText.Builder("Hello!").toString());
        headerBuilder.setStartHeaderAction(Action.APP_ICON);
        headerBuilder.build();


        PaneTemplate template = new PaneTemplate.Builder(pane)
                .build();

        Pane p = template.getPane();

        return template;
    }

    private Template getListTemplate() {
        ListTemplate template = new ListTemplate.Builder()
                .setTitle("My List")
                .addAction(getAction())
                .build();
        return template;
    }

    private CarColor getColor() {
        // Custom ARGB colours, the first for light mode and the second for dark mode.
        return CarColor.createCustom(0xFFF04000, 0xFF804000);
    }

    /**
     * The icon is built from a drawable with MainActivity's context, so that context must be
     * available when templates are built.
     */
    private CarIcon getIcon(int drawableId) {
        IconCompat ic = IconCompat.createWithResource(MainActivity.getContext(), drawableId);
        return new CarIcon.Builder(ic).build();
    }

    private Action getAction() {
        Action.Builder actionBuilder = new Action.Builder();
        actionBuilder.setIcon(getIcon(R.drawable.icon));
        actionBuilder.setTitle("Action 1");
        actionBuilder.setBackgroundColor(getColor());
        return actionBuilder.build();
    }

    private Template getRadiosTemplate() {
        GridTemplate.Builder oGridBuilder = new GridTemplate.Builder();
        ItemList.Builder oListBuilder = new ItemList.Builder();

        ConfigWebradios.oInstance.m_aRadios.forEach(radio -> {
            // Video radios are skipped. An item uses the radio's bitmap when one is loaded and the
            // app icon otherwise.
            if (!radio.m_bVideo) {

                CarIcon oIcon = null;
                if (radio.m_oBitmap != null) {
                    IconCompat ic = IconCompat.createWithBitmap(radio.m_oBitmap);
                    oIcon = new CarIcon.Builder(ic).build();
                } else {
                    oIcon = getIcon(R.drawable.icon);
                }
                // Splits on single spaces after trimming. "Radio Contact" gives title "Radio" and
                // text "Contact", a one-word name gives empty text, and "A B C" drops "C". "A  B"
                // gives an empty second token, so the text is "".
                String[] sTokens = radio.m_sName.trim().split(" ");
                GridItem item = new GridItem.Builder()
                        .setTitle(sTokens[0])
                        .setText(sTokens.length > 1 ? sTokens[1] : "")
                        .setImage(oIcon,  GridItem.IMAGE_TYPE_LARGE)
                        .setOnClickListener(() -> {
                            MainActivity.oInstance.playRadio(radio);
                    })
                    .build();
                oListBuilder.addItem(item);
            }
        });

        GridTemplate oGridTemplate =
                oGridBuilder.setSingleList(oListBuilder.build()).setItemSize(4).build();
        return oGridTemplate;
    }

    private Template getMediaPlaybackTemplate() {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick() {

            }
        };

        MediaPlaybackTemplate.Builder b = new MediaPlaybackTemplate.Builder();


        Header.Builder headerBuilder = new Header.Builder();
        // The back action sits at the start of the header and the "Queue" action at the end.
        headerBuilder.setStartHeaderAction(Action.BACK);
        headerBuilder.setTitle("Titre");
        headerBuilder.addEndHeaderAction(new Action.Builder().setTitle("Queue")
                .setIcon(getIcon(R.drawable.icon))
                .setOnClickListener(click).build());

        Header h = headerBuilder.build();
        b.setHeader(h);

        return b.build();
    }

}
