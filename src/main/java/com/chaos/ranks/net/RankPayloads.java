/*
 * Defines the three payloads that pass between the manager screen and the server, and their byte
 * layouts. The server splits the rank list into OpenManager pages with pages(). The client feeds
 * those pages in order to an Assembler, which returns the whole list once the last page arrives.
 * Save and Delete go the other way, each carrying the store revision the client last saw. Every
 * codec shares writeRank and readRank, so those two must stay field for field in step.
 */
package com.chaos.ranks.net;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.rank.RankDef;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jetbrains.annotations.Nullable;

public final class RankPayloads {
    // A response is at most 16 pages of 16 ranks, so one page stays far below packet limits.
    private static final int PAGE_SIZE = 16, MAX_PAGES = 16, ID = 32, LABEL = 16, SEPARATOR = 6;

    private RankPayloads() {}

    public record OpenManager(int page, int pages, List<RankDef> ranks, String selectId, long revision)
            implements CustomPacketPayload {
        public static final Type<OpenManager> TYPE = new Type<>(ChaosRanks.id("open_manager"));
        public static final StreamCodec<ByteBuf, OpenManager> CODEC = codec((b, p) -> {
            b.writeVarInt(p.page); b.writeVarInt(p.pages); b.writeVarInt(p.ranks.size());
            p.ranks.forEach(r -> writeRank(b, r));
            b.writeUtf(p.selectId, ID); b.writeVarLong(p.revision);
        }, b -> {
            int page = b.readVarInt(), pages = b.readVarInt(), size = b.readVarInt();
            // These checks run before the list is allocated, so a bad size never sizes it. For
            // example, page 2 of 2 pages fails, because page must be below pages.
            if (page < 0 || page >= pages || pages > MAX_PAGES || size < 0 || size > PAGE_SIZE) {
                throw new IllegalArgumentException("Invalid rank page");
            }
            List<RankDef> ranks = new ArrayList<>(size);
            for (int i = 0; i < size; i++) ranks.add(readRank(b));
            return new OpenManager(page, pages, ranks, b.readUtf(ID), b.readVarLong());
        });

        @Override
        public Type<OpenManager> type() { return TYPE; }
    }

    /**
     * originalId is the id before editing, which lets RankStore.put find the stored entry of a
     * renamed rank.
     */
    public record Save(RankDef rank, String originalId, long revision) implements CustomPacketPayload {
        public static final Type<Save> TYPE = new Type<>(ChaosRanks.id("save"));
        public static final StreamCodec<ByteBuf, Save> CODEC = codec((b, p) -> {
            writeRank(b, p.rank); b.writeUtf(p.originalId, ID); b.writeVarLong(p.revision);
        }, b -> new Save(readRank(b), b.readUtf(ID), b.readVarLong()));

        @Override
        public Type<Save> type() { return TYPE; }
    }

    public record Delete(String id, long revision) implements CustomPacketPayload {
        public static final Type<Delete> TYPE = new Type<>(ChaosRanks.id("delete"));
        public static final StreamCodec<ByteBuf, Delete> CODEC = codec(
                (b, p) -> { b.writeUtf(p.id, ID); b.writeVarLong(p.revision); }, b -> new Delete(b.readUtf(ID), b.readVarLong()));

        @Override
        public Type<Delete> type() { return TYPE; }
    }

    /**
     * Example: 33 ranks give (33 + 15) / 16 = 3 pages holding 16, 16 and 1, and more than 256
     * ranks throws. The pages hold subList views of the caller's list, so that list must not
     * change before the pages are encoded.
     */
    public static List<OpenManager> pages(List<RankDef> ranks, String selectId, long revision) {
        // An empty list still gives one page, so the manager opens.
        int pages = Math.max(1, (ranks.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (pages > MAX_PAGES) throw new IllegalArgumentException("Too many ranks: " + ranks.size());
        List<OpenManager> out = new ArrayList<>(pages);
        for (int i = 0; i < pages; i++) {
            out.add(new OpenManager(i, pages, ranks.subList(i * PAGE_SIZE,
                    Math.min(ranks.size(), (i + 1) * PAGE_SIZE)), selectId, revision));
        }
        return out;
    }

    /**
     * Page 0 always starts a fresh list and drops any unfinished one. Every later page must follow
     * the last page and agree with it on page count, revision and selectId, or accept throws.
     */
    public static final class Assembler {
        @Nullable private OpenManager last;
        private List<RankDef> ranks;

        public @Nullable List<RankDef> accept(OpenManager page) {
            if (page.page == 0) {
                ranks = new ArrayList<>();
            } else if (last == null || page.page != last.page + 1 || page.pages != last.pages
                    || page.revision != last.revision || !page.selectId.equals(last.selectId)) {
                throw new IllegalStateException("Rank page out of sequence");
            }
            ranks.addAll(page.ranks);
            last = page;
            // Returns null until the last page, then hands over the list and clears itself. A
            // single-page response therefore returns at page 0.
            if (page.page + 1 < page.pages) return null;
            List<RankDef> all = ranks;
            clear();
            return all;
        }

        public void clear() { last = null; ranks = null; }
    }

    /**
     * Turns the reader and writer lambdas into a StreamCodec, wrapping the raw buffer in a new
     * WireBuffer on each call.
     */
    private static <T> StreamCodec<ByteBuf, T> codec(BiConsumer<WireBuffer, T> writer, Function<WireBuffer, T> reader) {
        return new StreamCodec<>() {
            @Override
            public T decode(ByteBuf buffer) { return reader.apply(new WireBuffer(buffer)); }

            @Override
            public void encode(ByteBuf buffer, T value) { writer.accept(new WireBuffer(buffer), value); }
        };
    }

    /**
     * Flag bits: 1 bold, 2 default, 4 op, 8 nameBold. Bits 16, 32 and 64 mark that icon,
     * frameColor and nameRgb follow; an absent optional field is not written at all. For example,
     * a bold default rank with an icon writes 1|2|16 = 19.
     */
    private static void writeRank(WireBuffer b, RankDef r) {
        b.writeVarInt((r.bold ? 1 : 0) | (r.defaultRank ? 2 : 0) | (r.opRank ? 4 : 0) | (r.nameBold ? 8 : 0)
                | (r.icon != null ? 16 : 0) | (r.frameColor != null ? 32 : 0) | (r.nameRgb != null ? 64 : 0));
        b.writeUtf(r.id, ID); b.writeUtf(r.label, LABEL);
        if (r.icon != null) b.writeUtf(r.icon, ID);
        b.writeVarInt(r.priority); b.writeVarInt(r.bgColor);
        b.writeVarInt(r.textColor); b.writeVarInt(r.iconColor);
        if (r.frameColor != null) b.writeVarInt(r.frameColor);
        if (r.nameRgb != null) b.writeVarInt(r.nameRgb);
        b.writeUtf(r.separator, SEPARATOR); b.writeVarInt(r.separatorColor); b.writeVarInt(r.messageColor);
    }

    /**
     * Must read in exactly writeRank's order. Each optional field is read only if its flag bit is
     * set, and otherwise it stays null.
     */
    private static RankDef readRank(WireBuffer b) {
        int flags = b.readVarInt();
        RankDef r = new RankDef();
        r.bold = (flags & 1) != 0; r.defaultRank = (flags & 2) != 0;
        r.opRank = (flags & 4) != 0; r.nameBold = (flags & 8) != 0;
        r.id = b.readUtf(ID); r.label = b.readUtf(LABEL);
        r.icon = (flags & 16) != 0 ? b.readUtf(ID) : null;
        r.priority = b.readVarInt(); r.bgColor = b.readVarInt();
        r.textColor = b.readVarInt(); r.iconColor = b.readVarInt();
        r.frameColor = (flags & 32) != 0 ? b.readVarInt() : null;
        r.nameRgb = (flags & 64) != 0 ? b.readVarInt() : null;
        r.separator = b.readUtf(SEPARATOR); r.separatorColor = b.readVarInt(); r.messageColor = b.readVarInt();
        return r;
    }
}
