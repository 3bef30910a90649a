package api

/** The catalogue data API (records of stickers, backgrounds and collages), built by RemoteConfigHelper. */
interface ApiService
