package app.dynamic.cards

/** The screen a card belongs to, handed to cards that report back to it. */
interface CardListener
