package database;

/**
 * The Dagger module behind the Room database and its DAOs. It holds no state: the factories that
 * take it only check that it is there and open the database from the application they are given.
 */
public final class DatabaseModule {
}
