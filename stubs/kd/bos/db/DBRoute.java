package kd.bos.db;

/**
 * Stand-in of the platform's database routes: every route is the one database of db.url.
 */
public enum DBRoute {
	meta
}
