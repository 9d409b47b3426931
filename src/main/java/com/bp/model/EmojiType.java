/*
 * Sticker pack subtype that adds no fields.
 */
package com.bp.model;

public class EmojiType extends StickerPack {
}
