/*
 * Builds a fresh embedded Derby database of class, session, event and resource tables in a given
 * directory, then fills and updates it through typed insert and update methods. Construction loads
 * the driver, and createDatabase must run next, because it deletes any old database folder, opens
 * the one Connection and Statement that every later call shares, and creates the tables in
 * foreign-key order. Inserts run through their own PreparedStatements, while the scrollable,
 * updatable shared Statement serves the MAX-ID lookups and the row edits that set end times.
 * Errors are logged and turned into 0, false or -1 results instead of being thrown, and shutDown
 * closes the connection and stops the Derby engine.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.model.database.Resource;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseDBGen {
    private static final Logger LOGGER = Logger.getLogger(DatabaseDBGen.class.getName());

    private String driver;
    private String dbDir;
    private String dbName;
    /**
     * Built from dbDir and dbName with create=true, so Derby makes the database on first connect.
     */
    private String connectionUrl;
    /**
     * Set only by createConnectionAndStatement; every insert, update, commit and table check reads
     * it, so it stays null until createDatabase has run.
     */
    private Connection connection;
    /**
     * One Statement shared by executeStatement, executeQuery and updateTableClassEvents; running a
     * new query on it closes the ResultSet it returned before, so each caller reads its result
     * before the next call.
     */
    private Statement statement;

    /**
     * Only registers the Derby driver; no connection exists until createDatabase is called.
     */
    public DatabaseDBGen() {
        loadDBDriver();
    }

    /**
     * Must come before any insert, update or commit, since it sets the connection and statement
     * those methods use.
     */
    public void createDatabase(String dbDir) {
        createConnectionAndStatement(dbDir);
        createTables();
    }

    /**
     * Loads the embedded driver.
     */
    private void loadDBDriver() {
        try {
            // The JDBC driver name
            driver = "org.apache.derby.jdbc.EmbeddedDriver";

            // Load the embedded driver
            Class.forName(driver);

        } catch (ClassNotFoundException e) {
            // The failure is only logged, so construction still succeeds and the later
            // getConnection call fails with a logged SQLException instead.
            LOGGER.log(Level.SEVERE, "ClassNotFoundException: \n" + e.getMessage() + "\n" + " *** Please check your CLASSPATH variable ***", e);
        }
    }

    /**
     * Creates the Connection and Statement for all queries.
     */
    private void createConnectionAndStatement(String dbDir) {
        try {
            // The database folder name is fixed, so every instance pointed at the same dbDir uses
            // the same database.
            dbName = "navNspireTSDB";
            this.dbDir = dbDir;

            // The path is joined with a backslash, and the same string is reused for the
            // connection URL below so both name one location.
            File dbFile = new File(this.dbDir + "\\" + dbName);
            if (dbFile.exists()) {
                // Removing the old folder first makes each createDatabase start from an empty
                // database; deleteDir's result is not checked here.
                deleteDir(dbFile);
            }

            connectionUrl = "jdbc:derby:" + this.dbDir + "\\" + dbName + ";create=true";
            connection = DriverManager.getConnection(connectionUrl);
            // Scroll-insensitive and updatable are needed by the update methods, which call
            // first() and updateRow() on ResultSets from this Statement; cursors close on commit.
            statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE, ResultSet.CLOSE_CURSORS_AT_COMMIT);
        }

        catch(SQLException e) {
            LOGGER.log(Level.SEVERE, "createConnectionAndStatement caught SQLException", e);
        }
    }

    /**
     * Executes a string which does not return a ResultSet.
     */
    private boolean executeStatement(String sql) {
        // The result is the JDBC flag for whether a ResultSet came back, so a successful CREATE
        // TABLE gives false just as a failed one does; failures show only in the log.
        boolean result = false;

        try {
            result = statement.execute(sql);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "Failed in executeStatement: " + sql, e);
        }

        return result;
    }

    /**
     * Executes a string using a prepared statement.
     */
    private int executeUpdatePrepStatement(PreparedStatement statement) {
        // Returns the row count from executeUpdate, so a single-row insert gives 1, and 0 when the
        // statement throws.
        int result = 0;

        try {
            result = statement.executeUpdate();
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "Failed in executeUpdatePrepStatement: " + statement.toString(), e);
        }

        return result;
    }

    /**
     * Executes a query string. If successful it returns a ResultSet else it returns null.
     */
    private ResultSet executeQuery(String sql) {
        // Returns null when the query throws, so callers that go on to call first() or next()
        // depend on the query having succeeded.
        ResultSet result = null;

        try {
            result = statement.executeQuery(sql);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "Failed in executeQuery: " + sql, e);
        }

        return result;
    }

    /**
     * Creates all of the tables in the database.
     */
    private void createTables() {
        // Tables are created in dependency order so each FOREIGN KEY names a table that already
        // exists; the existence checks let a rerun skip tables already present.
        if (!doesTableExists("Users")) {
            createTableUsers();
        }
        // ClassSections comes before ClassPeriods because ClassPeriods.ClassSectionID_FK
        // references it.
        if (!doesTableExists("ClassSections")) {
            createTableClassSections();
        }
        if (!doesTableExists("ClassPeriods")) {
            createTableClassPeriods();
        }
        if (!doesTableExists("ClassPeriodUsers")) {
            createTableClassPeriodUsers(); // We need ClassPeriods and Users tables before this one because our FK references them
        }
        if (!doesTableExists("ClassSessions")) {
            createTableClassSessions(); // We need ClassPeriods before this one
        }
        if (!doesTableExists("UserSessions")) {
            createTableUserSessions(); // we need ClassSessions and Users tables before this one because our FK references them
        }
        if (!doesTableExists("Resources")) {
            createTableResources();
        }
        if (!doesTableExists("ClassEvents")) {
            createTableClassEvents(); // We need ClassSessions and Resources tables before this one because our FK references them
        }
        if (!doesTableExists("EventUsers")) {
            createTableEventUsers(); // We need ClassEvents, Users, and Resources tables before this one because our FK references them
        }
        // Exceptions and Version reference no other table, so their place at the end is not
        // forced.
        if (!doesTableExists("Exceptions")) {
            createTableExceptions();
        }
        if (!doesTableExists("Version")) {
            createTableVersion();
        }
    }

    /**
     * Test if table exists
     */
    private boolean doesTableExists(String tableName) {
        boolean result = false;

        try {
            DatabaseMetaData dbmd = connection.getMetaData();
            ResultSet rs;

            // Derby stores unquoted identifiers in upper case, so the mixed-case name is
            // upper-cased to match the catalog; catalog and schema are null, so any schema
            // matches.
            rs = dbmd.getTables(null, null, tableName.toUpperCase(), null);

            if (rs.next()) {
                // Only the first matching row is checked, and the ignore-case compare confirms the
                // name exactly, e.g. "Users" against catalog name "USERS" gives true.
                result = rs.getString("TABLE_NAME").equalsIgnoreCase(tableName);
            }

            rs.close();
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        catch (Exception e) {
            LOGGER.log(Level.SEVERE, "doesTableExists caught an Exception", e);
        }
        // False both when the table is missing and when the lookup failed, so a failed check leads
        // createTables to try creating the table.
        return result;
    }

    /**
     * Closes the connection to the database and shuts down Derby.
     */
    public void shutDown() {
        try {
            // Nothing is shut down when createDatabase never opened a connection.
            if (null != connection) {
                connection.close(); // Close a connection in Derby
                // A URL with no database name and shutdown=true stops the whole embedded Derby
                // engine, not just this database.
                DriverManager.getConnection("jdbc:derby:;shutdown=true"); // Shutdown Derby
            }
        }
        catch (SQLException e) {
            // XJ015 signals a successful Derby shutdown
            if (e.getSQLState().equals("XJ015")) {
                // Derby reports a normal engine shutdown by throwing SQLException with state
                // XJ015, so that case is logged as INFO and any other state as SEVERE.
                LOGGER.log(Level.INFO, "Shutdown successfully");
            }
            else {
                LOGGER.log(Level.SEVERE, "shutDown caught an Exception", e);
            }
        }
    }

    /**
     * Creates Version table.
     */
    private boolean createTableVersion() {
        int result = 0;

        // Version has no foreign keys, and no insert method for it appears here, so it is created
        // empty.
        String sqlCreateVersion =
            "CREATE TABLE Version (" +
            "VersionID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "SoftwareName VARCHAR(128) " + "NOT NULL, " +
            "Major INT NOT NULL, " +
            "Minor INT NOT NULL, " +
            "Patch INT NOT NULL, " +
            "Build INT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL " +
            ") ";

        return executeStatement(sqlCreateVersion);
    }

    /**
     * Creates ClassEvents table.
     */
    private boolean createTableClassEvents() {
        int result = 0;

        // RelatedEventID_FK points back into ClassEvents itself, so one event can name an earlier
        // event; the three resource columns all reference Resources.
        String sqlCreateEvents =
            "CREATE TABLE ClassEvents (" +
            "ClassEventID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "RelatedEventID_FK INT, " +
            "ClassSessionID_FK INT NOT NULL, " +
            "EventType VARCHAR(2) NOT NULL, " +
            "PrimaryResourceID_FK INT, " +
            "PrimaryResourceName VARCHAR(256), " +
            "AnalysisResourceID_FK INT, " +
            "ReviewSettingsResourceID_FK INT, " +
            "LocalPath VARCHAR(1024), " +
            "RemotePath VARCHAR(1024), " +
            "Start TIMESTAMP NOT NULL, " +
            "EndTime TIMESTAMP, " +
            "PortfolioName VARCHAR(64), " +
            "Points DOUBLE, " +
            "Status SMALLINT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Forced SMALLINT, " +
            "Deleted TIMESTAMP, " +
            "Version SMALLINT DEFAULT 0, " +
            "FOREIGN KEY(RelatedEventID_FK) REFERENCES ClassEvents(ClassEventID), " +
            "FOREIGN KEY(ClassSessionID_FK) REFERENCES ClassSessions(ClassSessionID), " +
            "FOREIGN KEY(PrimaryResourceID_FK) REFERENCES Resources(ResourceID), " +
            "FOREIGN KEY(AnalysisResourceID_FK) REFERENCES Resources(ResourceID), " +
            "FOREIGN KEY(ReviewSettingsResourceID_FK) REFERENCES Resources(ResourceID)" +
            ")";

        return executeStatement(sqlCreateEvents);
    }

    /**
     * Creates ClassPeriods table.
     */
    private boolean createTableClassPeriods() {
        int result = 0;

        // RootClass is NOT NULL with a default, and insertIntoTableClassPeriods does not list it,
        // so inserted rows get the default value.
        String sqlCreateClassPeriods =
            "CREATE TABLE ClassPeriods (" +
            "ClassPeriodID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "RootClass VARCHAR(64) NOT NULL DEFAULT '', " +
            "Name VARCHAR(64), " +
            "Type SMALLINT NOT NULL, " +
            "ClassSectionID_FK INT, " +
            "Unprompted SMALLINT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "FOREIGN KEY(ClassSectionID_FK) REFERENCES ClassSections(ClassSectionID)" +
            ")";

        return executeStatement(sqlCreateClassPeriods);
    }

    /**
     * Creates ClassSections table.
     */
    private boolean createTableClassSections() {
        int result = 0;

        String sqlCreateClassSections =
            "CREATE TABLE ClassSections (" +
            "ClassSectionID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "ClassSectionName VARCHAR(64)" +
            ") ";

        return executeStatement(sqlCreateClassSections);
    }

    /**
     * Creates ClassPeriodUsers table.
     */
    private boolean createTableClassPeriodUsers() {
        int result = 0;

        // The UNIQUE pair constraint rejects placing the same user in the same class period twice;
        // insertIntoTableClassPeriodUsers then logs the error and returns 0.
        String sqlCreateClassPeriodUsers =
            "CREATE TABLE ClassPeriodUsers (" +
            "ClassPeriodUsersID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "ClassPeriodID_FK INT NOT NULL, " +
            "UserID_FK INT NOT NULL, " +
            "SeatPositionX SMALLINT NOT NULL, " +
            "SeatPositionY SMALLINT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "FOREIGN KEY(ClassPeriodID_FK) REFERENCES ClassPeriods(ClassPeriodID), " +
            "FOREIGN KEY(UserID_FK) REFERENCES Users(UserID), " +
            "CONSTRAINT CLASSPERIODID_USERID_CONSTRAINT UNIQUE(CLASSPERIODID_FK, USERID_FK)" +
            ")";

        return executeStatement(sqlCreateClassPeriodUsers);
    }
    /**
     * Creates ClassSessions table.
     */
    private boolean createTableClassSessions() {
        int result = 0;

        String sqlCreateClassSessions =
            "CREATE TABLE ClassSessions (" +
            "ClassSessionID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "ClassPeriodID_FK INT NOT NULL, " +
            "Start TIMESTAMP, " +
            "EndTime TIMESTAMP, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "FOREIGN KEY(ClassPeriodID_FK) REFERENCES ClassPeriods (ClassPeriodID)" +
            ")";

        return executeStatement(sqlCreateClassSessions);
    }

    /**
     * Creates EventUsers table.
     */
    private boolean createTableEventUsers() {
        int result = 0;

        String sqlCreateEventUsers =
            "CREATE TABLE EventUsers (" +
            "EventUserID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "ClassEventID_FK INT NOT NULL, " +
            "UserID_FK INT NOT NULL, " +
            "SubmittedResourceID_FK INT, " +
            "SubmittedResourceName VARCHAR(256), " +
            "Points DOUBLE, " +
            "OverriddenScore DOUBLE, " +
            "Status SMALLINT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "FOREIGN KEY(ClassEventID_FK) REFERENCES ClassEvents(ClassEventID), " +
            "FOREIGN KEY(UserID_FK) REFERENCES Users(UserID), " +
            "FOREIGN KEY(SubmittedResourceID_FK) REFERENCES Resources(ResourceID)" +
            ")";

        return executeStatement(sqlCreateEventUsers);
    }

    /**
     * Creates Exceptions table.
     */
    private boolean createTableExceptions() {
        int result = 0;

        // Fingerprint is UNIQUE, so a second row with an existing fingerprint is rejected by the
        // database.
        String sqlCreateExceptions = "CREATE TABLE Exceptions (" +
            "ExceptionID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "Fingerprint BIGINT UNIQUE NOT NULL, " +
            "Stack VARCHAR(2048) NOT NULL, " +
            "FirstOccurred TIMESTAMP NOT NULL, " +
            "Count INT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP" +
            ")";

        return executeStatement(sqlCreateExceptions);
    }

    /**
     * Creates Resources table.
     */
    private boolean createTableResources() {
        int result = 0;

        // Every column but Deleted is NOT NULL, so insertIntoTableResources fails unless the
        // Resource supplies name, MIME type, size, MD5, data and an Updated time.
        String sqlCreateResources =
            "CREATE TABLE Resources (" +
            "ResourceID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "Name VARCHAR(256) NOT NULL, " +
            "MimeType VARCHAR(256) NOT NULL, " +
            "Size INT NOT NULL, " +
            "MD5 VARCHAR(128) NOT NULL, " +
            "Data BLOB NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP" +
            ")";

        return executeStatement(sqlCreateResources);
    }

    /**
     * Creates Users table.
     */
    private boolean createTableUsers() {
        int result = 0;

        // UserName is UNIQUE and at most 12 characters, so a duplicate or longer user name makes
        // insertIntoTableUsers return 0.
        String sqlCreateUsers =
            "CREATE TABLE Users (" +
            "UserID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "SchoolStudentID VARCHAR(48), " +
            "FirstName VARCHAR(48), " +
            "LastName VARCHAR(48), " +
            "DisplayName VARCHAR(48) NOT NULL, " +
            "UserName VARCHAR(12) NOT NULL, " +
            "Password VARCHAR(50) NOT NULL, " +
            "Type SMALLINT NOT NULL, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "UNIQUE(UserName)" +
            ")";

        return executeStatement(sqlCreateUsers);
    }

    /**
     * Creates UserSessions table.
     */
    private boolean createTableUserSessions() {
        int result = 0;

        String sqlCreateSessions =
            "CREATE TABLE UserSessions (" +
            "UserSessionID INT NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
            "ClassSessionID_FK INT NOT NULL, " +
            "UserID_FK INT NOT NULL, " +
            "SessionHandle INT NOT NULL, " +
            "Start TIMESTAMP NOT NULL, " +
            "EndTime TIMESTAMP, " +
            "Updated TIMESTAMP NOT NULL, " +
            "Deleted TIMESTAMP, " +
            "FOREIGN KEY(ClassSessionID_FK) REFERENCES ClassSessions(ClassSessionID), " +
            "FOREIGN KEY(UserID_FK) REFERENCES Users(UserID)" +
            ")";

        return executeStatement(sqlCreateSessions);
    }

    /**
     * Insert into ClassPeriods table.
     */
    public int insertIntoTableClassPeriods(String name, int type, Integer classSectionID, int unprompted) {
        int result = 0;
        // One timestamp taken at call time fills Updated; Deleted is always inserted as NULL.
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO ClassPeriods (Name, Type, ClassSectionID_FK, Unprompted, Updated, Deleted) VALUES(?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setString(1, name);
            ps.setInt(2, type);

            // A null classSectionID is stored as SQL NULL, which the nullable ClassSectionID_FK
            // column allows; any other value must match an existing ClassSectionID.
            if (classSectionID == null) {
                ps.setNull(3, java.sql.Types.INTEGER);
            } else {
                ps.setInt(3, classSectionID);
            }

            ps.setInt(4, unprompted);
            ps.setTimestamp(5, updated);
            ps.setNull(6, java.sql.Types.TIMESTAMP);

            result = executeUpdatePrepStatement(ps);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableClassPeriods\n" + e.getMessage(), e);
        }

        // 1 when the row was added, 0 when the insert or statement setup failed.
        return result; // rows affected by insert
    }

    /**
     * Insert into Users table.
     */
    public int insertIntoTableUsers(String schoolStudentID, String firstName, String lastName, String displayName, String userName, String password, int type) {
        int result = 0;
        // The same call-time timestamp stamps Updated; the password is stored as passed in.
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO Users (SchoolStudentID, FirstName, LastName, DisplayName, UserName, Password, Type, Updated, Deleted) VALUES(?,?,?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setString(1, schoolStudentID);
            ps.setString(2, firstName);
            ps.setString(3, lastName);
            ps.setString(4, displayName);
            ps.setString(5, userName);
            ps.setString(6, password);
            ps.setInt(7, type);
            ps.setTimestamp(8, updated);
            ps.setNull(9, java.sql.Types.TIMESTAMP);

            // Returns 1 for the new user or 0 on failure; the generated UserID is not returned, so
            // callers that need it must find it by other means.
            result = executeUpdatePrepStatement(ps);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableUsers\n" + e.getMessage(), e);
        }

        return result; // rows affected by insert
    }

    /**
     * Insert into ClassPeriodUsers table.
     */
    public int insertIntoTableClassPeriodUsers(int classPeriodID, int userID, int x, int y) {
        int result = 0;
        // classPeriodID and userID must already exist in ClassPeriods and Users, or the foreign
        // keys reject the row and the method returns 0.
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO ClassPeriodUsers (ClassPeriodID_FK, UserID_FK, SeatPositionX, SeatPositionY, Updated, Deleted) VALUES(?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setInt(1, classPeriodID);
            ps.setInt(2, userID);
            ps.setInt(3, x);
            ps.setInt(4, y);
            ps.setTimestamp(5, updated);
            ps.setNull(6, java.sql.Types.TIMESTAMP);

            result = executeUpdatePrepStatement(ps);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableClassPeriodUsers\n" + e.getMessage(), e);
        }

        return result; // rows affected by insert
    }

    /**
     * Insert into ClassSessions table. Returns new ClassSessionID or 0.
     */
    public int insertIntoTableClassSessions(int classPeriodID) {
        int result = 0;
        ResultSet rs = null;
        // The one timestamp fills both Start and Updated, so a new session's two times are equal
        // and EndTime stays NULL until updateTableClassSessions runs.
        java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO ClassSessions (ClassPeriodID_FK, Start, EndTime, Updated, Deleted) VALUES(?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setInt(1, classPeriodID);
            ps.setTimestamp(2, now);
            ps.setNull(3, java.sql.Types.TIMESTAMP);
            ps.setTimestamp(4, now);
            ps.setNull(5, java.sql.Types.TIMESTAMP);

            result = executeUpdatePrepStatement(ps);

            // Only after exactly one inserted row is the highest ClassSessionID read back as the
            // new row's ID; otherwise the 0 from the failed insert is returned.
            if(result == 1) {
                // The highest identity value is taken as the row just inserted, e.g. after IDs 1
                // to 4 exist the new row is 5 and 5 is returned.
                rs = executeQuery("SELECT MAX(ClassSessionID) AS maxID FROM ClassSessions");
                rs.first();
                result = rs.getInt("maxID");
            }
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableClassSessions\n" + e.getMessage(), e);
        }
        finally {
            // The ResultSet from the shared Statement is closed here whether or not reading it
            // succeeded.
            if(null != rs) {
                try {
                    rs.close();
                }
                catch(Exception e) {
                    LOGGER.log(Level.WARNING, "insertIntoTableClassSessions caught exception", e);
                }
                rs = null;
            }
        }

        return result; // return the new ClassSessionID
    }

    /**
     * Insert into UserSessions table.
     */
    public int insertIntoTableUserSessions(int classSessionID, int userID, int sessionHandle) {
        int result = 0;
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO UserSessions (ClassSessionID_FK, UserID_FK, SessionHandle, Start, EndTime, Updated, Deleted) VALUES(?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setInt(1, classSessionID);
            ps.setInt(2, userID);
            ps.setInt(3, sessionHandle);
            // Start and Updated both get the call-time timestamp; EndTime and Deleted are NULL
            // until updateTableUserSessions fills EndTime.
            ps.setTimestamp(4, updated);
            ps.setNull(5, java.sql.Types.TIMESTAMP);
            ps.setTimestamp(6, updated);
            ps.setNull(7, java.sql.Types.TIMESTAMP);

            result = executeUpdatePrepStatement(ps);
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableUserSessions\n" + e.getMessage(), e);
        }

        // Returns the row count (1 or 0), not the generated UserSessionID.
        return result; // rows affected by insert
    }

    /**
     * Updates an existing ClassSessions entry with an endTime.
     */
    public boolean updateTableClassSessions(int classSessionID) {
        ResultSet rs = null;
        String sqlQuery;
        int result = 0;
        // The one timestamp becomes both EndTime and Updated, so the two columns match for the
        // closed session.
        java.sql.Timestamp endTime = new java.sql.Timestamp(System.currentTimeMillis());
        boolean success;

        // The row is read through the shared updatable Statement so it can be changed in place
        // with updateRow() instead of a separate UPDATE.
        sqlQuery = "SELECT * FROM ClassSessions WHERE (ClassSessionID = " + classSessionID + ")";
        rs = executeQuery(sqlQuery);

        try {
            // If no row has this ID, first() returns false and the following updateTimestamp
            // throws, so the method logs and returns false.
            rs.first();
            rs.updateTimestamp("EndTime", endTime);
            rs.updateTimestamp("Updated", endTime);
            rs.updateRow();

            success = true;
        }
        catch(SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage() + "\n", e);
            success = false;
        }

        return success;
    }

    /**
     * Updates existing UserSessions entries of a class session with an endTime.
     */
    public boolean updateTableUserSessions(int classSessionID) {
        ResultSet rs = null;
        String sqlQuery;
        int result = 0;
        java.sql.Timestamp endTime = new java.sql.Timestamp(System.currentTimeMillis());
        boolean success;

        // All user sessions of the class session are selected so one loop can stamp each of them
        // with the same end time.
        sqlQuery = "SELECT * FROM UserSessions WHERE (ClassSessionID_FK = " + classSessionID + ")";
        rs = executeQuery(sqlQuery);

        try {
            // first() moves to the first row so the do-while can edit it before next() is called;
            // with no matching rows the first update throws and the method returns false.
            rs.first();

            do {
                rs.updateTimestamp("EndTime", endTime);
                rs.updateTimestamp("Updated", endTime);
                // Each row is written back with updateRow() before next() moves the cursor, e.g.
                // three matching rows give three updates and then next() returns false.
                rs.updateRow();
            } while(rs.next());

            success = true;
        }
        catch(SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage() + "\n", e);
            success = false;
        }

        return success;
    }

    /**
     * Insert into Resources table.
     */
    public int insertIntoTableResources(Resource resource) {
        // Unlike the other inserts, the timestamps come from the Resource itself, and the new ID
        // is both returned and stored back on the Resource.
        int result = 0;
        ResultSet rs = null;

        String sqlInsert = "INSERT INTO Resources (Name, MimeType, Size, MD5, Data, Updated, Deleted) VALUES(?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement (sqlInsert);

            ps.setString(1, resource.getName());

            ps.setString(2, resource.getMimeType());

            ps.setInt(3, resource.getSize());

            ps.setString(4, resource.getMd5());

            // The binary payload goes into the NOT NULL BLOB column.
            ps.setBlob(5, resource.getData());

            ps.setTimestamp(6, resource.getUpdated());
            ps.setTimestamp(7,  resource.getDeleted());

            result = executeUpdatePrepStatement(ps);

            // Only after one inserted row is the highest ResourceID read and treated as the new
            // row's ID.
            if(result == 1) {
                rs = executeQuery("SELECT MAX(ResourceID) AS maxID FROM Resources");

                if (rs.next()) {
                    result = rs.getInt("maxID");
                }
                else {
                    LOGGER.log(Level.SEVERE, "Something really bad happened");
                }

                // The Resource object is updated in place so callers holding it see the database
                // ID.
                resource.setResourceID(result);
            }
        }
        catch (SQLException e) {
            // An exception while preparing, inserting or reading the ID marks the Resource with ID
            // -1, while the return value keeps whatever was set before the failure.
            LOGGER.log(Level.SEVERE, "insertIntoTableResources\n" + e.getMessage(), e);

            // mark the resource as not inserted
            resource.setResourceID(-1);
        }
        finally {
            if(null != rs) {
                try {
                    rs.close();
                }
                catch(Exception e) {
                    LOGGER.log(Level.WARNING, "insertIntoTableResource caught exception", e);
                }
                rs = null;
            }
        }

        return result; // return the new ResourceID
    }

    /**
     * Insert into ClassEvents table.
     */
    public int insertIntoTableClassEvents(Integer relatedEventID, int classSessionID, String eventType, Integer primaryResourceID, String primaryResourceName, String localPath, String remotePath, int status, boolean forced, int version) {
        int result = 0;
        ResultSet rs = null;
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        // The column list holds eighteen placeholders that the setter calls below fill by
        // position, so adding a column means renumbering every index after it.
        String sqlInsert = "INSERT INTO ClassEvents (RelatedEventID_FK, ClassSessionID_FK, EventType, PrimaryResourceID_FK, PrimaryResourceName, AnalysisResourceID_FK, LocalPath, RemotePath, Start, EndTime, PortfolioName, Points, Status, Forced, Updated, Deleted, Version, ReviewSettingsResourceID_FK) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);

            // relatedEventID and primaryResourceID may be null; the helper binds SQL NULL for them
            // so the nullable foreign keys allow it.
            setIntOrNullOnPreparedStatementAtIndex(ps, 1, relatedEventID);
            ps.setInt(2, classSessionID);
            ps.setString(3, eventType);
            setIntOrNullOnPreparedStatementAtIndex(ps, 4, primaryResourceID);
            ps.setString(5, primaryResourceName);
            // Analysis resource, end time, portfolio name, points and review settings are always
            // NULL at insert and can only be filled by later changes.
            ps.setNull(6, java.sql.Types.INTEGER);

            ps.setString(7, localPath);
            ps.setString(8, remotePath);
            // Start and Updated share one call-time timestamp.
            ps.setTimestamp(9, updated);
            ps.setNull(10, java.sql.Types.TIMESTAMP);
            ps.setNull(11, java.sql.Types.VARCHAR);
            ps.setNull(12, java.sql.Types.DOUBLE);
            ps.setInt(13, status);
            // The boolean is bound into the SMALLINT Forced column, leaving the driver to convert
            // it.
            ps.setBoolean(14, forced);

            ps.setTimestamp(15, updated);
            ps.setNull(16, java.sql.Types.TIMESTAMP);
            ps.setInt(17, version);
            ps.setNull(18, java.sql.Types.INTEGER);

            result = executeUpdatePrepStatement(ps);

            // After one inserted row, the highest ClassEventID is returned as the new event's ID;
            // 0 means the insert failed.
            if(result == 1) {
                rs = executeQuery("SELECT MAX(ClassEventID) AS maxID FROM ClassEvents");
                rs.first();
                result = rs.getInt("maxID");
            }
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableClassEvents\n" + e.getMessage(), e);
        }
        finally {
            if(null != rs) {
                try {
                    rs.close();
                }
                catch(Exception e) {
                    LOGGER.log(Level.WARNING, "insertIntoTableClassSessions caught exception", e);
                }
                rs = null;
            }
        }

        return result; // return the new ClassEventID
    }

    /**
     * Insert into EventUsers table.
     */
    public int insertIntoTableEventUsers(int classEventID, int userID, Integer submittedResourceID, String submittedResourceName, int status) {
        int result = 0;
        ResultSet rs = null;
        java.sql.Timestamp updated = new java.sql.Timestamp(System.currentTimeMillis());

        String sqlInsert = "INSERT INTO EventUsers (ClassEventID_FK, UserID_FK, SubmittedResourceID_FK, SubmittedResourceName, Points, OverriddenScore, Status, Updated, Deleted) VALUES(?,?,?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = connection.prepareStatement(sqlInsert);
            ps.setInt(1, classEventID);
            ps.setInt(2, userID);
            // A null submittedResourceID becomes SQL NULL, so a user can be linked to an event
            // before submitting anything.
            setIntOrNullOnPreparedStatementAtIndex(ps, 3, submittedResourceID);
            ps.setString(4, submittedResourceName);
            // Points and OverriddenScore start empty and are not set by any method here.
            ps.setNull(5, java.sql.Types.DOUBLE);
            ps.setNull(6, java.sql.Types.DOUBLE);
            ps.setInt(7, status);
            ps.setTimestamp(8, updated);
            ps.setNull(9, java.sql.Types.TIMESTAMP);

            result = executeUpdatePrepStatement(ps);

            // After one inserted row, the highest EventUserID is returned as the new row's ID;
            // otherwise the 0 from the failed insert is returned.
            if(result == 1) {
                rs = executeQuery("SELECT MAX(EventUserID) AS maxID FROM EventUsers");
                rs.first();
                result = rs.getInt("maxID");
            }
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "insertIntoTableEventUsers\n" + e.getMessage(), e);
        }
        finally {
            if(null != rs) {
                try {
                    rs.close();
                }
                catch(Exception e) {
                    LOGGER.log(Level.WARNING, "insertIntoTableEventUsers caught exception", e);
                }
                rs = null;
            }
        }

        return result; // return the new EventUserID
    }

    /**
     * Update ClassEvents table.
     */
    public boolean updateTableClassEvents(int classEventID) {
        boolean result = false;
        String sqlUpdate;
        // The one timestamp is written to both EndTime and Updated.
        java.sql.Timestamp endTime = new java.sql.Timestamp(System.currentTimeMillis());

        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, which Derby reads as a
        // TIMESTAMP when quoted as a string.
        sqlUpdate = "UPDATE ClassEvents SET EndTime = '" + endTime.toString() + "', Updated = '" + endTime.toString() + "' WHERE ClassEventID = " + classEventID;

        try {
            // executeUpdate() returns the number of rows changed, so the result is true only when
            // the row was updated.
            result = statement.executeUpdate(sqlUpdate) > 0;
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "updateTableClassEvents caught exception", e);
        }

        return result;
    }

    /**
     * Recursively deletes the given file or directory.
     */
    public static boolean deleteDir(File derbyDb) {
        // Directories are emptied depth-first, because File.delete removes a directory only when
        // it has no entries.
        if (derbyDb.isDirectory()) {
            String[] children = derbyDb.list();

            int i = 0;
            while (i < children.length) {
                // The first child that cannot be deleted stops the walk and returns false, leaving
                // the entries already removed gone and the rest in place.
                boolean success = deleteDir(new File(derbyDb, children[i]));
                if (!success) {
                    return false;
                }

                i++;
            }
        }

        // Reached for plain files and for directories whose children were all removed; returns
        // whether this last delete worked.
        return derbyDb.delete();
    }

    /**
     * Commits all changes to the database.
     */
    public void commit() {
        try {
            // Commits whatever is pending on the shared connection; a failure is only logged, so
            // callers cannot tell whether the commit happened.
            connection.commit();
        }
        catch (SQLException e) {
            LOGGER.log(Level.SEVERE, "commit caught exception", e);
        }
    }

   /**
    * Sets the value at the given index to an SQL INTEGER null if the object is null, otherwise to its int value.
    *
    * @param ps the prepared statement to set the value on.
    * @param index the placement of the value in the prepared statement.
    * @param object the value, which may be null.
    */
    private void setIntOrNullOnPreparedStatementAtIndex(PreparedStatement ps, int index, Integer object) throws SQLException {
        // Needed because setInt takes a primitive and would fail on unboxing a null Integer, while
        // setNull writes SQL NULL with the INTEGER type.
        if(null == object) {
            ps.setNull(index, java.sql.Types.INTEGER);
        }
        else {
            ps.setInt(index, object);
        }
    }
}
