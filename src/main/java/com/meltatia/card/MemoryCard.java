package com.meltatia.card;

/**
 * A card that keeps its data in blocks or areas rather than answering APDUs.
 */
public interface MemoryCard extends Card {
}
