/*
 * Builds a fixed programme-details screen with a title label, a two-by-two grid of time, genre,
 * rating and channel labels, and a read-only description box. The constructor creates and adds
 * every widget, so showData only replaces text and can be called again for each new ChannelInfo2.
 * Most labels start as a single space and have their padding and margins zeroed, so they pack
 * tightly inside the screen style. The description is cut to a fixed length so that it fits the
 * box's three lines.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

public final class InfoScreen extends LayoutContainer {
    private Label titleLabel;
    private MessageForm descriptionBox;
    private Label infoLabel;
    private Label spacerLabel;
    private Label ratingLabel;
    private Label timeLabel;
    private Label genreLabel;
    private Label channelLabel;

    public InfoScreen() {
        setLayout(new DefaultLayout());

        titleLabel = new Label(" ");
        titleLabel.getPadding().setAlignment(0);
        titleLabel.setAnchor(4);
        // The title takes the titleFont resource, and its padding is not zeroed like the other
        // labels'.
        titleLabel.getPadding().setFont(MobiTV.res.getFont("titleFont"));

        descriptionBox = new MessageForm();
        descriptionBox.setFocusable(false);
        // The description box can't be focused, edited or scrolled and is capped at three lines,
        // so it acts as static text.
        descriptionBox.setMaxLines(3);
        descriptionBox.setEditable(false);
        descriptionBox.setScrollable(false);
        descriptionBox.getPadding().setPadding(0, 0, 0, 0);
        descriptionBox.getPadding().setMargin(0, 0, 0, 0);

        spacerLabel = new Label(" ");
        spacerLabel.getPadding().setPadding(0, 0, 0, 0);
        spacerLabel.getPadding().setMargin(0, 0, 0, 0);

        infoLabel = new Label((String)null);
        infoLabel.getPadding().setPadding(0, 0, 0, 0);
        infoLabel.getPadding().setMargin(0, 0, 0, 0);

        channelLabel = new Label(" ");
        channelLabel.setAnchor(3);
        channelLabel.getPadding().setPadding(0, 0, 0, 0);
        channelLabel.getPadding().setMargin(0, 0, 0, 0);

        genreLabel = new Label(" ");
        genreLabel.setAnchor(3);
        genreLabel.getPadding().setPadding(0, 0, 0, 0);
        genreLabel.getPadding().setMargin(0, 0, 0, 0);

        ratingLabel = new Label(" ");
        ratingLabel.setAnchor(1);
        ratingLabel.getPadding().setPadding(0, 0, 0, 0);
        ratingLabel.getPadding().setMargin(0, 0, 0, 0);

        timeLabel = new Label(" ");
        timeLabel.setAnchor(1);
        timeLabel.getPadding().setPadding(0, 0, 0, 0);
        timeLabel.getPadding().setMargin(0, 0, 0, 0);

        add(titleLabel);
        LayoutContainer topContainer = new LayoutContainer();
        // The four labels fill the grid in the order of these add calls.
        topContainer.setLayout(new GridArrangement(2, 2));
        topContainer.add(timeLabel);
        topContainer.add(genreLabel);
        topContainer.add(ratingLabel);
        topContainer.add(channelLabel);
        topContainer.getPadding().setPadding(0, 0, 0, 0);
        topContainer.getPadding().setMargin(0, 0, 0, 0);
        add(topContainer);

        add(descriptionBox);
    }

    public final void showData(ChannelInfo2 info) {
        titleLabel.setText(info.getTitle());
        String description = info.getCategory();
        int maxLength = 135;
        String truncated;
        // Text longer than 135 characters keeps its first 135 characters and gains "...": a
        // 200-character text becomes 138 characters. Text of exactly 135 characters is shown
        // unchanged.
        if(description.length() > maxLength) {
            truncated = description.substring(0, maxLength);
            descriptionBox.setText(truncated + "...");
        } else {
            descriptionBox.setText(description);
        }

        timeLabel.setText(TextRenderer.format(info.getPosition()));

        // The rating label is cleared on every call rather than filled from info.
        ratingLabel.setText(null);
        genreLabel.setText(info.getImageUrl());
        channelLabel.setText(info.getEpgInfo());
    }
}
