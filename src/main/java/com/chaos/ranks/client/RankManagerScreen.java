/*
 * Implements a scaled, tabbed client screen that edits a private copy of one rank definition and
 * sends it to the server for saving or deleting. The screen lays out a rank list on the left, a
 * badge and chat-line preview band, tab buttons, and per-tab controls (label, icon grid, colour
 * swatches, chat styling), all in fixed design coordinates. Those coordinates are multiplied by
 * uiScale when drawing, and every mouse coordinate is divided by it before use. Any state change
 * that alters buttons calls rebuildWidgets, which re-runs init so buttons reflect the current
 * draft, tab and targets. The icon grid and swatches are not widgets; they are drawn in the render
 * pass and hit-tested by hand in mouseClicked. The server pushes fresh rank lists back through
 * update.
 */
package com.chaos.ranks.client;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.Lang;
import com.chaos.ranks.badge.BadgeMeta;
import com.chaos.ranks.badge.BadgeRenderer;
import com.chaos.ranks.badge.Palette;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.platform.Services;
import com.chaos.ranks.rank.RankDef;
import com.chaos.ranks.server.RankChat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.jetbrains.annotations.Nullable;

/**
 * Tabbed rank editor.  Edits a local copy of a rank and sends it to the server
 * as a {@link RankPayloads.Save}/{@link RankPayloads.Delete}.
 */
public class RankManagerScreen extends Screen {
    /**
     * Editor pages. The ordinal sets each tab button's horizontal slot, and the lower-cased name
     * picks the "tab.*" translation key.
     */
    private enum Tab {
        LABEL, ICON, COLORS, CHAT;

        Component title() {return Lang.tr("tab." + name().toLowerCase(Locale.ROOT));}
    }

    /**
     * Which colour the hex box and swatches edit. BACKGROUND to FRAME belong to the colours tab
     * and NAME to SEPARATOR to the chat tab. get and set map each value to one draft field.
     */
    private enum Target {
        BACKGROUND, TEXT, ICON, FRAME, NAME, MESSAGE, SEPARATOR;

        Component title() {return Lang.tr("target." + name().toLowerCase(Locale.ROOT));}
    }

    private static final Identifier PANEL = ChaosRanks.id("panel");
    private static final Identifier INSET = ChaosRanks.id("inset");
    private static final Identifier CELL = ChaosRanks.id("cell");

    // design size, scaled by MenuGeometry.scale on small screens
    private static final int W = 420, H = 236, PAD = 9, LIST_W = 118;
    /**
     * With the values above, RX is 133 (right column start) and RW is 278 (right column width),
     * both relative to the panel's left edge.
     */
    private static final int TOP = 26, ROW_H = 14, RX = PAD + LIST_W + 6, RW = W - RX - PAD;
    private static final int PREVIEW_BOTTOM = 74, TABS_Y = PREVIEW_BOTTOM + 4;
    /**
     * CONTENT_Y works out to 99 and BOTTOM_Y to 206, the row holding the New, Save, Delete and
     * Close buttons.
     */
    private static final int CONTENT_Y = TABS_Y + 21, BOTTOM_Y = H - PAD - 21;
    private static final int LIST_BOTTOM = BOTTOM_Y - 5;
    private static final int ICON_CELL = 18, ICON_COLS = 15, ICON_TOP = CONTENT_Y + 21;
    /**
     * (201 - 3 - 120) / 18 gives 4 visible icon rows; the grid is 15 × 18 = 270 pixels wide,
     * inside RW.
     */
    private static final int ICON_ROWS = (LIST_BOTTOM - 3 - ICON_TOP) / ICON_CELL;
    private static final int SWATCH = 16, SWATCH_STEP = 20, SWATCH_COLS = 14;

    /**
     * Colours here are ARGB with full alpha; the palette and draft colours are plain RGB and get
     * 0xFF000000 OR-ed in when filled.
     */
    private static final int GOLD = 0xFFE8B23A;
    private static final int GOLD_LIGHT = 0xFFFFE08A;
    private static final int INK = 0xFF0C0704;
    private static final int ROW_SELECTED = 0xFF5A3A14;
    private static final int ROW_HOVER = 0xFF3A2410;
    private static final int LABEL = 0xFFE8C77A;
    private static final int HINT = 0xFF9A8466;
    private static final int FIELD_TEXT = 0xFFFFEBC0;

    /**
     * Replaced wholesale on each update; the screen only reads it and never edits these
     * definitions directly.
     */
    private List<RankDef> ranks;
    /**
     * Echoed back in every Save and Delete so the server can tell which list version the edit was
     * based on.
     */
    private long revision;
    /**
     * Set in init from the window size; left, top and every input handler depend on it being
     * current.
     */
    private double uiScale = 1;

    /**
     * Id of the rank the draft was copied from, or null while editing a new rank. It drives the
     * Save id, whether Delete is active, the header text and which list row is highlighted.
     */
    @Nullable
    private String originalId;
    /**
     * Always a copy, so edits stay local until Save; the list entries keep showing the last server
     * state.
     */
    private RankDef draft;
    private Tab tab = Tab.LABEL;
    private Target colorTarget = Target.BACKGROUND;
    private Target chatTarget = Target.NAME;

    /**
     * listScroll is in pixels while iconScroll counts whole icon rows.
     */
    private int listScroll, iconScroll;
    /**
     * Two-step delete flag. It is reset by select and newDraft, but not by switching tabs.
     */
    private boolean confirmDelete;

    /**
     * Only the colours and chat tabs create it; init clears it so syncHex never writes to a box
     * from a previous layout.
     */
    @Nullable
    private EditBox hexBox;
    /**
     * Each entry is {x, y, width, height} in panel space for one edit box, so renderPanel can draw
     * an inset sprite behind the unbordered box.
     */
    private final List<int[]> fields = new ArrayList<>();

    public RankManagerScreen(List<RankDef> ranks, String selectId, long revision) {
        super(Minecraft.getInstance(), Minecraft.getInstance().font, Lang.tr("screen.title"));
        this.revision = revision;
        this.ranks = ranks;
        select(selectId);
    }

    /**
     * Clamps listScroll first because the new list may be shorter. An empty selectId keeps the
     * rank being edited; if that rank has since been removed, select falls through to a new draft.
     */
    public void update(List<RankDef> ranks, String selectId, long revision) {
        this.ranks = ranks;
        this.revision = revision;
        this.listScroll = Math.min(this.listScroll, maxListScroll());
        select(selectId.isEmpty() && originalId != null ? originalId : selectId);
        rebuildWidgets();
    }

    /**
     * Search order: an exact id match copies that rank. Otherwise an empty id picks the first rank
     * when there is one. Any other case, including an unknown non-empty id or an empty list,
     * starts a fresh draft.
     */
    private void select(String id) {
        this.confirmDelete = false;
        for (RankDef def : ranks) {
            if (def.id.equals(id)) {
                draft = def.copy();
                originalId = def.id;
                return;
            }
        }
        if (!ranks.isEmpty() && id.isEmpty()) {
            draft = ranks.get(0).copy();
            originalId = draft.id;
        } else {
            newDraft();
        }
    }

    /**
     * Defaults for a brand-new rank: translated placeholder label, "star" icon and a dark frame. A
     * null originalId marks it as unsaved.
     */
    private void newDraft() {
        RankDef def = new RankDef();
        def.label = Lang.tr("screen.new_label").getString();
        def.icon = "star";
        def.frameColor = 0x1E1E1E;
        draft = def;
        originalId = null;
        confirmDelete = false;
    }

    /**
     * Centres the panel in scaled space; for example, a 854-wide window at scale 1 gives (854 -
     * 420) / 2 = 217.
     */
    private int left() {return (int) ((this.width / uiScale - W) / 2.0);}

    private int top() {return (int) ((this.height / uiScale - H) / 2.0);}

    // ---- widget construction ----

    private GoldButton button(int x, int y, int w, int h, Component text, Runnable action) {
        return addRenderableWidget(new GoldButton(x, y, w, h, text, b -> action.run()));
    }

    /**
     * Registers the inset rectangle before creating the box. The box itself sits 5 pixels in and 1
     * down with a 16-pixel height so its text lines up inside the 18-pixel inset.
     */
    private EditBox field(int x, int y, int w, int maxLength, String value) {
        fields.add(new int[]{x, y, w, 18});
        EditBox box = new EditBox(font, x + 5, y + 1, w - 10, 16, Component.empty());
        box.setBordered(false);
        box.setTextColor(FIELD_TEXT);
        box.setMaxLength(maxLength);
        box.setValue(value);
        addRenderableWidget(box);
        return box;
    }

    /**
     * Rebuilt from scratch on every rebuildWidgets call, so everything added here must be derived
     * from the current fields: the scale, the bottom buttons, the tab row and then the active
     * tab's controls.
     */
    @Override
    protected void init() {
        this.uiScale = MenuGeometry.scale(this.width, this.height);
        int x = left(), y = top();
        hexBox = null;
        // Cleared because every field call re-registers its rectangle; without this the insets
        // would pile up across rebuilds.
        fields.clear();

        button(x + PAD, y + BOTTOM_Y, LIST_W, 20, Lang.tr("button.new"), () -> {
            newDraft();
            rebuildWidgets();
        });

        // Tabs sit 70 pixels apart, so CHAT (ordinal 3) starts at RX + 210.
        for (Tab t : Tab.values()) {
            button(x + RX + t.ordinal() * 70, y + TABS_Y, 68, 16, t.title(), () -> {
                tab = t;
                rebuildWidgets();
            }).selected(tab == t);
        }

        // Save sends the original id (empty for a new rank) and the revision.
        button(x + RX, y + BOTTOM_Y, 90, 20, Lang.tr("button.save"),
                () -> Services.PLATFORM.sendToServer(
                        new RankPayloads.Save(draft, originalId == null ? "" : originalId, revision)));
        // The first press only arms the confirmation and rebuilds so the label changes; a second
        // press while armed sends the delete.
        GoldButton delete = button(x + RX + 95, y + BOTTOM_Y, 90, 20, Lang.tr(confirmDelete
                ? "button.confirm_delete" : "button.delete"), () -> {
            if (confirmDelete && originalId != null) {
                Services.PLATFORM.sendToServer(new RankPayloads.Delete(originalId, revision));
            } else {
                confirmDelete = true;
                rebuildWidgets();
            }
        });
        // A draft with no originalId has nothing on the server to delete.
        delete.active = originalId != null;
        button(x + RX + 190, y + BOTTOM_Y, 90, 20, Lang.tr("button.close"), this::onClose);

        switch (tab) {
            case LABEL -> initLabelTab(x + RX, y + CONTENT_Y);
            case ICON -> initIconTab(x + RX, y + CONTENT_Y);
            case COLORS -> initColorsTab(x + RX, y + CONTENT_Y);
            case CHAT -> initChatTab(x + RX, y + CONTENT_Y);
        }
    }

    private void initLabelTab(int x, int y) {
        // Label box limited to 16 characters; input passes through BadgeMeta.sanitize before it
        // reaches the draft.
        EditBox label = field(x + 44, y, 170, 16, draft.label);
        label.setResponder(text -> {
            String clean = BadgeMeta.sanitize(text);
            if (!clean.equals(text)) {
                label.setValue(clean); // re-enters the responder with the clean text
            } else {
                draft.label = clean;
            }
        });
        // Gives the label box keyboard focus when the label tab opens.
        setInitialFocus(label);

        // Each toggle rebuilds so its button text shows the new yes/no value.
        button(x, y + 24, 88, 18, Lang.tr("button.bold", Lang.yesNo(draft.bold)), () -> {
            draft.bold = !draft.bold;
            rebuildWidgets();
        });
        button(x + 91, y + 24, 93, 18,
                Lang.tr("button.default", Lang.yesNo(draft.defaultRank)), () -> {
                    draft.defaultRank = !draft.defaultRank;
                    rebuildWidgets();
                });
        button(x + 187, y + 24, 92, 18,
                Lang.tr("button.op", Lang.yesNo(draft.opRank)), () -> {
                    draft.opRank = !draft.opRank;
                    rebuildWidgets();
                });

        // Priority is clamped to 0..99: 95 + 10 gives 99 and 3 - 10 gives 0. These buttons do not
        // rebuild, because renderLabelTab reads draft.priority every frame.
        int[] steps = {-10, -1, 1, 10};
        for (int i = 0; i < steps.length; i++) {
            int step = steps[i];
            button(x + 136 + i * 36, y + 48, 34, 18, Component.literal(
                            (step > 0 ? "+" : "") + step),
                    () -> draft.priority = Math.max(0, Math.min(99, draft.priority + step)));
        }
    }

    /**
     * Only the "no icon" button is a widget; the icon grid itself is drawn in renderIconTab and
     * clicked through iconAt.
     */
    private void initIconTab(int x, int y) {
        button(x, y, 70, 16, Lang.tr("button.no_icon"), () -> {
            draft.icon = null;
            rebuildWidgets();
        }).selected(draft.icon == null);
    }

    /**
     * Picking a target rebuilds so the hex box is recreated holding that target's current colour.
     */
    private void initColorsTab(int x, int y) {
        Target[] targets = {Target.BACKGROUND, Target.TEXT, Target.ICON, Target.FRAME};
        for (int i = 0; i < targets.length; i++) {
            Target t = targets[i];
            button(x + i * 70, y, 68, 16, t.title(), () -> {
                colorTarget = t;
                rebuildWidgets();
            }).selected(colorTarget == t);
        }
        // Only the frame colour may be cleared to null, so the "no frame" option appears just for
        // that target.
        if (colorTarget == Target.FRAME) {
            button(x, y + 66, 80, 18, Lang.tr("button.no_frame"), () -> {
                draft.frameColor = null;
                rebuildWidgets();
            }).selected(draft.frameColor == null);
        }
        addHexBox(x + RW - 76, y + 66, colorTarget);
    }

    private void initChatTab(int x, int y) {
        // Separator box is limited to 6 characters. Section signs are stripped so the stored
        // separator cannot carry legacy formatting codes.
        EditBox sep = field(x + 62, y, 56, 6, draft.separator);
        sep.setResponder(text -> draft.separator = text.replace("§", ""));

        button(x + 128, y, 152, 18, Lang.tr("button.name_bold", Lang.yesNo(draft.nameBold)), () -> {
            draft.nameBold = !draft.nameBold;
            rebuildWidgets();
        });

        Target[] targets = {Target.NAME, Target.MESSAGE, Target.SEPARATOR};
        for (int i = 0; i < targets.length; i++) {
            Target t = targets[i];
            button(x + i * 94, y + 22, 92, 16, t.title(), () -> {
                chatTarget = t;
                rebuildWidgets();
            }).selected(chatTarget == t);
        }
        addHexBox(x + RW - 76, y + 86, chatTarget);
    }

    /**
     * The box shows the colour as "#RRGGBB", or stays empty when it is null. Typing only takes
     * effect once the text, with an optional leading '#', is exactly six hex digits: "#1E1E1E"
     * stores 0x1E1E1E, while partial or empty text leaves the colour unchanged.
     */
    private void addHexBox(int x, int y, Target target) {
        Integer c = get(target);
        hexBox = field(x, y, 76, 7, c == null ? "" : String.format("#%06X", c));
        hexBox.setResponder(text -> {
            String hex = text.startsWith("#") ? text.substring(1) : text;
            if (hex.matches("[0-9a-fA-F]{6}")) {
                set(target, Integer.parseInt(hex, 16));
            }
        });
    }

    /**
     * Refreshes the hex box after a swatch click. setValue fires the responder, which parses the
     * same text and writes back the identical value.
     */
    private void syncHex() {
        if (hexBox != null) {
            Integer c = get(tab == Tab.CHAT ? chatTarget : colorTarget);
            hexBox.setValue(c == null ? "" : String.format("#%06X", c));
        }
    }

    private @Nullable Integer get(Target t) {
        return switch (t) {
            case BACKGROUND -> draft.bgColor;
            case TEXT -> draft.textColor;
            case ICON -> draft.iconColor;
            case FRAME -> draft.frameColor;
            case NAME -> draft.nameRgb;
            case MESSAGE -> draft.messageColor;
            case SEPARATOR -> draft.separatorColor;
        };
    }

    private void set(Target t, int rgb) {
        switch (t) {
            case BACKGROUND -> draft.bgColor = rgb;
            case TEXT -> draft.textColor = rgb;
            case ICON -> draft.iconColor = rgb;
            case FRAME -> draft.frameColor = rgb;
            case NAME -> draft.nameRgb = rgb;
            case MESSAGE -> draft.messageColor = rgb;
            case SEPARATOR -> draft.separatorColor = rgb;
        }
    }

    // ---- grid helpers ----

    private int swatchTop() {
        // The chat tab has a separator row and target buttons above its swatches, so its grid
        // starts 22 pixels lower (143 versus 121).
        return tab == Tab.COLORS ? CONTENT_Y + 22 : CONTENT_Y + 44;
    }

    // ---- input ----

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Coordinates are converted to design space before reaching the widgets, which were laid
        // out in unscaled panel coordinates.
        double mouseX = event.x(), mouseY = event.y();
        mouseX /= uiScale;
        mouseY /= uiScale;
        if (super.mouseClicked(new MouseButtonEvent(mouseX, mouseY, event.buttonInfo()), doubleClick)) {
            return true;
        }
        // From here on mx and my are relative to the panel's top-left corner.
        int mx = (int) mouseX - left(), my = (int) mouseY - top();

        // rank list
        if (mx >= PAD && mx < PAD + LIST_W && my >= TOP + 2 && my < LIST_BOTTOM - 2) {
            // Row hit test: with my = 60 and listScroll = 14, (60 - 28 + 14) / 14 gives row 3.
            int index = (my - TOP - 2 + listScroll) / ROW_H;
            if (index >= 0 && index < ranks.size()) {
                select(ranks.get(index).id);
                rebuildWidgets();
                click();
                return true;
            }
        }

        if (tab == Tab.ICON) {
            int hit = iconAt(mx, my);
            if (hit >= 0) {
                // Icon ids come from the same BadgeMeta.icons() list that iconAt indexes.
                draft.icon = BadgeMeta.icons().get(hit).id();
                rebuildWidgets();
                click();
                return true;
            }
        }
        if (tab == Tab.COLORS || tab == Tab.CHAT) {
            int hit = swatchAt(mx, my, swatchTop());
            if (hit >= 0) {
                set(tab == Tab.COLORS ? colorTarget : chatTarget, Palette.COLORS.get(hit).rgb());
                // For the frame target the rebuild also recreates the hex box with the new value,
                // so no separate sync is needed.
                if (tab == Tab.COLORS && colorTarget == Target.FRAME) {
                    rebuildWidgets(); // "no frame" button visibility
                } else {
                    syncHex();
                }
                click();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        mouseX /= uiScale;
        mouseY /= uiScale;
        int mx = (int) mouseX - left();
        // The list scrolls ROW_H pixels per wheel unit, clamped to 0..maxListScroll.
        if (mx >= PAD && mx < PAD + LIST_W && mouseY - top() >= TOP && mouseY - top() < LIST_BOTTOM) {
            int max = maxListScroll();
            listScroll = Math.max(0, Math.min(max, listScroll - (int) (scrollY * ROW_H)));
            return true;
        }
        // On the icon tab, any wheel event outside the list moves the grid by exactly one row,
        // whatever the wheel magnitude.
        if (tab == Tab.ICON) {
            iconScroll = Math.max(0, Math.min(maxIconScroll(), iconScroll - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Visible list height is 199 - 28 = 171 pixels: 12 ranks (168 px) cannot scroll, while 20
     * ranks (280 px) can scroll 109.
     */
    private int maxListScroll() {
        return Math.max(0, ranks.size() * ROW_H - (LIST_BOTTOM - 2 - (TOP + 2)));
    }

    @Override
    public void mouseMoved(double x, double y) {
        super.mouseMoved(x / uiScale, y / uiScale);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return super.mouseReleased(
                new MouseButtonEvent(event.x() / uiScale, event.y() / uiScale, event.buttonInfo()));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        return super.mouseDragged(
                new MouseButtonEvent(event.x() / uiScale, event.y() / uiScale, event.buttonInfo()), dx / uiScale,
                dy / uiScale);
    }

    /**
     * Rows are rounded up, so 61 icons need 5 rows; with 4 visible rows the grid can scroll by 1.
     */
    private int maxIconScroll() {
        int rows = (BadgeMeta.icons().size() + ICON_COLS - 1) / ICON_COLS;
        return Math.max(0, rows - ICON_ROWS);
    }

    /** Index into {@link BadgeMeta#icons()} for a content-local point, or -1. */
    private int iconAt(int mx, int my) {
        int col = (mx - RX) / ICON_CELL;
        int row = (my - ICON_TOP) / ICON_CELL;
        if (mx < RX || my < ICON_TOP || col >= ICON_COLS || row >= ICON_ROWS) {
            return -1;
        }
        int index = (row + iconScroll) * ICON_COLS + col;
        return index < BadgeMeta.icons().size() ? index : -1;
    }

    /** Swatch index for a content-local point, or -1. */
    private int swatchAt(int mx, int my, int top) {
        int col = (mx - RX) / SWATCH_STEP;
        int row = (my - top) / SWATCH_STEP;
        if (mx < RX || my < top || col >= SWATCH_COLS || (mx - RX) % SWATCH_STEP >= SWATCH
                                                         || (my - top) % SWATCH_STEP >= SWATCH) {
            return -1;
        }
        int index = row * SWATCH_COLS + col;
        return index < Palette.COLORS.size() ? index : -1;
    }

    /**
     * Plays the standard UI click sound for hand-tested hits, which have no button widget to make
     * it.
     */
    private void click() {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
    }

    // ---- rendering ----

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // empty: the panel sprite is drawn in extractRenderState instead
    }

    /**
     * Coordinates from fields are already absolute panel positions, so they are blitted as-is.
     */
    private void renderPanel(GuiGraphicsExtractor g) {
        int x = left(), y = top();
        g.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL, x, y, W, H);
        // inset areas: rank list and the preview band
        g.blitSprite(RenderPipelines.GUI_TEXTURED, INSET, x + PAD, y + TOP, LIST_W, LIST_BOTTOM - TOP);
        g.blitSprite(RenderPipelines.GUI_TEXTURED, INSET, x + RX, y + TOP, RW, PREVIEW_BOTTOM - TOP);
        // divider under the title
        g.fill(x + PAD, y + TOP - 4, x + W - PAD, y + TOP - 3, 0xFF8A5A12);
        for (int[] f : fields) {
            g.blitSprite(RenderPipelines.GUI_TEXTURED, INSET, f[0], f[1], f[2], f[3]);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Everything between push and pop is drawn in design units; the mouse is scaled the same
        // way so hover tests match.
        g.pose().pushMatrix();
        g.pose().scale((float) uiScale, (float) uiScale);
        mouseX /= uiScale;
        mouseY /= uiScale;

        // Drawn before super so buttons and edit boxes appear on top of the panel and field
        // insets.
        renderPanel(g);
        super.extractRenderState(g, mouseX, mouseY, partialTick); // buttons + edit boxes

        int x = left(), y = top();
        int mx = mouseX - x, my = mouseY - y;

        // Text, list, preview and tab contents are drawn after the widgets so they layer over the
        // panel.
        renderTitle(g, x, y);
        renderList(g, x, y, mx, my);
        renderPreview(g, x, y);
        switch (tab) {
            case LABEL -> renderLabelTab(g, x + RX, y + CONTENT_Y);
            case ICON -> renderIconTab(g, x, y, mx, my, mouseX, mouseY);
            case COLORS -> {
                renderSwatches(g, x, y, get(colorTarget), mx, my, mouseX, mouseY);
                g.text(font, Lang.tr("screen.hex"), x + RX + RW - 100, y + CONTENT_Y + 71, LABEL, false);
            }
            case CHAT -> {
                g.text(font, Lang.tr("screen.separator"), x + RX, y + CONTENT_Y + 5, LABEL, false);
                g.text(font, Lang.tr("screen.hex"), x + RX + RW - 100, y + CONTENT_Y + 91, LABEL, false);
                renderSwatches(g, x, y, get(chatTarget), mx, my, mouseX, mouseY);
            }
        }
        g.pose().popMatrix();
    }

    /**
     * A throwaway definition is built each frame only to render the heading as a crown badge. The
     * editing label on the right is right-aligned by its measured width.
     */
    private void renderTitle(GuiGraphicsExtractor g, int x, int y) {
        // the title is drawn as a crown badge
        RankDef title = new RankDef();
        title.label = "CHAOS RANKS";
        title.icon = "crown";
        title.bgColor = 0xE8B23A;
        title.frameColor = 0x5A3A08;
        title.textColor = 0x2A1606;
        title.iconColor = 0x2A1606;
        g.text(font, BadgeRenderer.build(title), x + PAD + 1, y + 10, 0xFFFFFFFF, false);

        Component editing = originalId == null ? Lang.tr("screen.new_rank") : Lang.tr("screen.editing", originalId);
        g.text(font, editing, x + W - PAD - 2 - font.width(editing), y + 10, LABEL, false);
    }

    private void scissor(GuiGraphicsExtractor g, int left, int top, int right, int bottom) {
        g.enableScissor(left, top, right, bottom);
    }

    private void renderList(GuiGraphicsExtractor g, int x, int y, int mx, int my) {
        // Rows are placed at top + i × 14 - listScroll and clipped to the inset. The hover test
        // also requires the pointer inside the clip band, so rows scrolled out of view never
        // highlight.
        int top = y + TOP + 2, bottom = y + LIST_BOTTOM - 2;
        scissor(g, x + PAD + 2, top, x + PAD + LIST_W - 2, bottom);
        for (int i = 0; i < ranks.size(); i++) {
            RankDef def = ranks.get(i);
            int ry = top + i * ROW_H - listScroll;
            boolean hovered = mx >= PAD && mx < PAD + LIST_W && my + y >= ry && my + y < ry + ROW_H
                                      && my + y >= top && my + y < bottom;
            // The selected row is found by id, so after a save the refreshed list still highlights
            // it; a new draft, with a null id, highlights nothing.
            if (def.id.equals(originalId)) {
                g.fill(x + PAD + 2, ry, x + PAD + LIST_W - 2, ry + ROW_H, ROW_SELECTED);
                g.fill(x + PAD + 2, ry, x + PAD + 4, ry + ROW_H, GOLD);
            } else if (hovered) {
                g.fill(x + PAD + 2, ry, x + PAD + LIST_W - 2, ry + ROW_H, ROW_HOVER);
            }
            g.text(font, BadgeRenderer.build(def), x + PAD + 7, ry + 4, 0xFFFFFFFF, true);
        }
        g.disableScissor();
        if (ranks.isEmpty()) {
            g.centeredText(font, Lang.tr("screen.empty"), x + PAD + LIST_W / 2, top + 8, HINT);
        }
    }

    private void renderPreview(GuiGraphicsExtractor g, int x, int y) {
        // badge scaled to fit the preview band, at most 2x
        MutableComponent badge = BadgeRenderer.build(draft);
        int bw = font.width(badge);
        g.pose().pushMatrix();
        // Scale fits the badge into RW - 16 = 262 pixels, capped at 2. A 100-pixel badge draws at
        // 2×, while a 200-pixel one draws at 1.31× and is centred with about 8 pixels each side.
        // Math.max stops an empty badge from dividing by zero.
        float previewScale = Math.min(2f, (RW - 16f) / Math.max(1, bw));
        g.pose().translate(x + RX + (RW - bw * previewScale) / 2f, y + TOP + 10);
        g.pose().scale(previewScale, previewScale);
        g.text(font, badge, 0, 0, 0xFFFFFFFF, true);
        g.pose().popMatrix();

        // sample chat line with badge, player name, separator and message
        String name = minecraft != null && minecraft.player != null
                ? minecraft.player.getScoreboardName() : "Steve";
        Component chat = Component.empty().append(BadgeRenderer.build(draft)).append(" ")
                .append(Component.literal(name).setStyle(draft.nameStyle())).append(" ")
                .append(RankChat.format(draft.separator, draft.separatorColor, draft.messageColor, Lang.tr("screen.sample_message")));
        scissor(g, x + RX + 4, y + TOP + 2, x + RX + RW - 4, y + PREVIEW_BOTTOM - 2);
        g.text(font, chat, x + RX + 8, y + PREVIEW_BOTTOM - 14, 0xFFFFFFFF, true);
        g.disableScissor();
    }

    private void renderLabelTab(GuiGraphicsExtractor g, int x, int y) {
        g.text(font, Lang.tr("screen.text"), x, y + 5, LABEL, false);
        g.text(font, Lang.tr("screen.priority"), x, y + 53, LABEL, false);
        g.text(font, String.valueOf(draft.priority), x + 60, y + 53, 0xFFFFFFFF, true);

        g.text(font, Lang.tr("screen.hint.priority"), x, y + 71, HINT, false);
        g.text(font, Lang.tr("screen.hint.default"), x, y + 80, HINT, false);
        g.text(font, Lang.tr("screen.hint.op"), x, y + 89, HINT, false);
    }

    private void renderIconTab(GuiGraphicsExtractor g, int x, int y,
            int mx, int my, int mouseX, int mouseY) {
        List<BadgeMeta.Icon> icons = BadgeMeta.icons();
        BadgeMeta.Icon current = BadgeMeta.icon(draft.icon);
        g.text(font, current == null ? Lang.tr("button.no_icon")
                        : Lang.tr("screen.icon", current.id()), x + RX + 78, y + CONTENT_Y + 4, LABEL, false);
        // The counter shows the scroll row out of the number of scroll positions, not pages of
        // rows.
        Component page = Component.literal(
                (iconScroll + 1) + "/" + (maxIconScroll() + 1) + "  ").append(Lang.tr("screen.scroll"));
        g.text(font, page, x + RX + RW - font.width(page), y + CONTENT_Y + 4, HINT, false);

        int hovered = iconAt(mx, my);
        for (int r = 0; r < ICON_ROWS; r++) {
            for (int c = 0; c < ICON_COLS; c++) {
                int index = (r + iconScroll) * ICON_COLS + c;
                if (index >= icons.size()) {
                    continue;
                }
                BadgeMeta.Icon icon = icons.get(index);
                int cx = x + RX + c * ICON_CELL, cy = y + ICON_TOP + r * ICON_CELL;
                boolean selected = current != null && current.id().equals(icon.id());
                if (selected) {
                    // selected: light gold border around the rank's background colour
                    g.fill(cx - 1, cy - 1, cx + ICON_CELL - 1, cy + ICON_CELL - 1, GOLD_LIGHT);
                    g.fill(cx, cy, cx + ICON_CELL - 2, cy + ICON_CELL - 2, 0xFF000000 | draft.bgColor);
                } else {
                    g.blitSprite(RenderPipelines.GUI_TEXTURED, CELL, cx, cy, 16, 16);
                    if (index == hovered) {
                        g.fill(cx + 1, cy + 1, cx + ICON_CELL - 3, cy + ICON_CELL - 3, 0x40FFE08A);
                    }
                }
                // The selected icon is tinted with the draft's icon colour; the others use a fixed
                // light tint.
                MutableComponent glyph = BadgeRenderer.icon(icon,
                        selected ? draft.iconColor : 0xFFEBC0);
                // Glyphs are drawn at 2× so a font glyph fills most of the 16-pixel cell.
                g.pose().pushMatrix();
                g.pose().translate(cx + 1, cy + 1);
                g.pose().scale(2f, 2f);
                g.text(font, glyph, 0, 0, 0xFFFFFFFF, false);
                g.pose().popMatrix();
            }
        }
        if (hovered >= 0) {
            g.setTooltipForNextFrame(font,
                    Component.literal(icons.get(hovered).id()), mouseX, mouseY);
        }
    }

    private void renderSwatches(GuiGraphicsExtractor g, int x, int y, @Nullable Integer current, int mx, int my, int mouseX, int mouseY) {
        int top = swatchTop();
        int hovered = swatchAt(mx, my, top);
        for (int i = 0; i < Palette.COLORS.size(); i++) {
            Palette.Color color = Palette.COLORS.get(i);
            int cx = x + RX + (i % SWATCH_COLS) * SWATCH_STEP;
            int cy = y + top + (i / SWATCH_COLS) * SWATCH_STEP;
            // Matches by RGB value, so a colour typed into the hex box that equals a palette entry
            // also shows as selected.
            boolean selected = current != null && current == color.rgb();
            // border: light gold when selected, gold on hover, ink at rest
            int border = selected ? GOLD_LIGHT : (i == hovered ? GOLD : INK);
            g.fill(cx - 1, cy - 1, cx + SWATCH + 1, cy + SWATCH + 1, border);
            if (selected) {
                // gold ring around the colour
                g.fill(cx, cy, cx + SWATCH, cy + SWATCH, GOLD);
                g.fill(cx + 1, cy + 1, cx + SWATCH - 1, cy + SWATCH - 1, 0xFF000000 | color.rgb());
            } else {
                g.fill(cx, cy, cx + SWATCH, cy + SWATCH, 0xFF000000 | color.rgb());
                // quick top-lit bevel so the row reads as raised tiles
                g.fill(cx, cy, cx + SWATCH, cy + 1, 0x40FFFFFF);
                g.fill(cx, cy + SWATCH - 1, cx + SWATCH, cy + SWATCH, 0x50000000);
            }
        }
        if (hovered >= 0) {
            Palette.Color c = Palette.COLORS.get(hovered);
            g.setTooltipForNextFrame(font,
                    c.name().copy().append(String.format("  #%06X", c.rgb())), mouseX, mouseY);
        }
    }

    // ---- subcomponents that want to call back ----

    void showTab(int index) {
        tab = Tab.values()[index];
        rebuildWidgets();
    }

    /**
     * Returning false keeps a single-player game running while the editor is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
