package app.icons

/** An icon that a toolbar item shows: a drawable resource ([ResourceIconRep]) or a vector. */
interface IconRepresentation
