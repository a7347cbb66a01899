/*
 * Supplies the schema steps for two databases from one class: creating and dropping their tables,
 * connection setup on open, a cleanup before migrations, and a check that the schema on disk
 * matches the expected one. The primary constructor is private and reached only through the two
 * public constructors, so databaseIndex is always 0 or 1 and database always has the concrete type
 * that onOpen later casts it to. Every lifecycle method branches on databaseIndex: 0 selects the
 * single log_entries table, and the else branch covers twelve tables. createAllTables and
 * onValidateSchema describe the same columns, keys and indices twice, once as SQL and once as
 * TableInfo objects, so a change to one must be mirrored in the other and in the identity hash
 * that both the constructor and room_master_table carry.
 */
package com.evberio.shared.library.logging.data

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.evberio.hey.library.origin.database.AppDatabase_Impl

// Open delegate shared by both databases: databaseIndex 0 is the public log database, 1 is the app database.
class DatabaseOpenCallback private constructor(val databaseIndex: Int, val database: RoomDatabase, version: Int, identityHash: String, legacyHash: String) : RoomOpenDelegate(version, identityHash, legacyHash) {
  /**
   * Index 0 at schema version 4. The identityHash argument is the same string that createAllTables
   * writes into room_master_table for index 0; Room compares the stored value with it when the
   * file is opened, so editing one without the other makes an existing file fail that check.
   */
  public constructor(impl: PublicLogDatabase_Impl): this(databaseIndex=0, database=impl, version=4, identityHash="3100b8efb5d1e5cb774a0f721cc88a3f", legacyHash="633168c656cdf3f31a7e7abbaadabe8a", )

  /**
   * Index 1 at schema version 97. Room compares this version with the one stored in the file and
   * runs migrations when the file is older; identityHash repeats the value inserted at the end of
   * the else branch of createAllTables.
   */
  public constructor(impl: AppDatabase_Impl): this(databaseIndex=1, database=impl, version=97, identityHash="b41fcfcb2380cc43715e2258fe31c3f3", legacyHash="3a6aab0f052702b5ecdba18fa5d1ba5d", )

  /**
   * Room calls this on a new file to build the whole schema at the current version. Every
   * statement uses IF NOT EXISTS, so a table or index that is already present is skipped rather
   * than raising an error, but such a table keeps whatever columns it already has; only
   * onValidateSchema would notice a difference.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // Only 0 and 1 can reach here through the constructors, so the else branch is the app
    // database's schema.
    when (databaseIndex) {
      0 -> {
        // AUTOINCREMENT makes SQLite hand out ids above the largest ever used: after rows 1 to 10
        // are written and row 10 is deleted, the next insert gets 11, not 10. All five columns are
        // NOT NULL, matching notNull true for each column in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `log_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `tag` TEXT NOT NULL, `message` TEXT NOT NULL)")
        // Three separate single-column indices on level, tag and message; each must keep this
        // exact name and ascending order, because onValidateSchema compares indices by name,
        // columns and direction.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_level` ON `log_entries` (`level`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_tag` ON `log_entries` (`tag`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_message` ON `log_entries` (`message`)")
        // room_master_table holds one row, id 42, carrying the schema identity hash; dropAllTables
        // never drops this table, so it outlives a destructive rebuild.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the row with id 42, so running createAllTables again leaves
        // one row with the current hash instead of failing on the duplicate key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3100b8efb5d1e5cb774a0f721cc88a3f')")
      }
      else -> {
        // id has no AUTOINCREMENT, so rows take the id they are inserted with; kind gets its own
        // index on the next line.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `boxes` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `name` TEXT NOT NULL, `app_url` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_boxes_kind` ON `boxes` (`kind`)")
        // Deleting a boxes row removes its updates_channels rows through ON DELETE CASCADE. With
        // NO ACTION on update, changing the id of a box that still has channels fails once
        // foreign-key enforcement is on, which onOpen turns on for this database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `updates_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_name` TEXT NOT NULL, `box_id` INTEGER NOT NULL, FOREIGN KEY(`box_id`) REFERENCES `boxes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite does not index child columns of a foreign key by itself; this index lets lookups
        // and cascades from boxes by box_id find child rows without scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_updates_channels_box_id` ON `updates_channels` (`box_id`)")
        // url is a text primary key, so a second insert with the same url conflicts with the
        // first. canonical_url is the only column that may hold NULL; the other eight are NOT
        // NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_responses` (`url` TEXT NOT NULL, `canonical_url` TEXT, `mime_type` TEXT NOT NULL, `encoding` TEXT NOT NULL, `status_code` INTEGER NOT NULL, `reason_phrase` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `response_headers` TEXT NOT NULL, `response_filename` TEXT NOT NULL, PRIMARY KEY(`url`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_responses_canonical_url` ON `offline_responses` (`canonical_url`)")
        // updated_at is INTEGER in this table, so this index sorts numerically, unlike the TEXT
        // time columns in postings.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_responses_updated_at` ON `offline_responses` (`updated_at`)")
        // id has no AUTOINCREMENT, and postings declares no foreign key, so box_id is not enforced
        // against boxes. The columns allowed to be NULL are summary, entry_kind, app_bundle_url,
        // avatar_url, alternative_sender_name, creatorapp_edit_url, creatorsettings_description,
        // creatorupdated_at, noteid, notecontent, bubble_upbubble_up_at and bubble_upsurprise_me;
        // all others are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `postings` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `bundled` INTEGER NOT NULL, `name` TEXT NOT NULL, `summary` TEXT, `entry_kind` TEXT, `kind` TEXT NOT NULL, `app_url` TEXT NOT NULL, `app_bundle_url` TEXT, `avatar_url` TEXT, `updated_at` TEXT NOT NULL, `active_at` TEXT NOT NULL, `created_at` TEXT NOT NULL, `observed_at` TEXT NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `seen` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `bubbled_up` INTEGER NOT NULL, `waiting_on` INTEGER NOT NULL, `preapproved_clearance` INTEGER NOT NULL, `blocked_trackers` INTEGER NOT NULL, `alternative_sender_name` TEXT, `box_group_id` INTEGER NOT NULL, `entry_count` INTEGER NOT NULL, `has_attachments` INTEGER NOT NULL, `has_calendar_invites` INTEGER NOT NULL, `creatorid` INTEGER NOT NULL, `creatorposting_id` INTEGER NOT NULL, `creatorbox_id` INTEGER NOT NULL, `creatorbox_type` TEXT NOT NULL, `creatorname` TEXT NOT NULL, `creatoremail_address` TEXT NOT NULL, `creatoravatar_url` TEXT NOT NULL, `creatorinitials` TEXT NOT NULL, `creatoravatar_background_hex_color` TEXT NOT NULL, `creatorapp_edit_url` TEXT, `creatorsettings_description` TEXT, `creatorupdated_at` TEXT, `noteid` INTEGER, `notecontent` TEXT, `bubble_upbubble_up_at` TEXT, `bubble_upsurprise_me` INTEGER, PRIMARY KEY(`id`))")
        // Eight columns in fixed directions: a query matching box_id, account_id, bundled and
        // box_group_id by equality and sorting bubbled_up DESC, seen ASC, observed_at DESC, id
        // DESC can read rows straight from the index without a separate sort. observed_at is TEXT,
        // so its order is text order.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `postings_order_by_observed_at_index` ON `postings` (`box_id` ASC, `account_id` ASC, `bundled` ASC, `box_group_id` ASC, `bubbled_up` DESC, `seen` ASC, `observed_at` DESC, `id` DESC)")
        // Five columns: with equality on box_id, account_id and bundled, rows come out newest
        // active_at first, with id DESC breaking ties between equal active_at values.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `postings_order_by_active_at_index` ON `postings` (`box_id` ASC, `account_id` ASC, `bundled` ASC, `active_at` DESC, `id` DESC)")
        // The primary key is the pair (id, posting_id): rows (5, 9) and (5, 10) may both exist,
        // but a second (5, 9) conflicts. Deleting posting 9 removes its contact rows through ON
        // DELETE CASCADE when enforcement is on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posting_contacts` (`id` INTEGER NOT NULL, `posting_id` INTEGER NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `name` TEXT NOT NULL, `email_address` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `initials` TEXT NOT NULL, `avatar_background_hex_color` TEXT NOT NULL, `app_edit_url` TEXT, `settings_description` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`, `posting_id`), FOREIGN KEY(`posting_id`) REFERENCES `postings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite primary key begins with id, so its index cannot serve lookups on
        // posting_id alone; this index covers those and the cascade from postings.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posting_contacts_posting_id` ON `posting_contacts` (`posting_id`)")
        // Same shape as posting_contacts but with fewer columns: the pair (id, posting_id) is the
        // key, and rows follow their posting on delete.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posting_projects` (`id` INTEGER NOT NULL, `posting_id` INTEGER NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `name` TEXT NOT NULL, `app_url` TEXT NOT NULL, PRIMARY KEY(`id`, `posting_id`), FOREIGN KEY(`posting_id`) REFERENCES `postings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A named unique index on the same pair as the primary key. onValidateSchema expects it
        // under this name with unique true, so removing it here alone would make newly created
        // files fail validation.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_posting_projects_id_posting_id` ON `posting_projects` (`id`, `posting_id`)")
        // As with contacts, this single-column index serves lookups on posting_id alone, which the
        // (id, posting_id) key index cannot.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posting_projects_posting_id` ON `posting_projects` (`posting_id`)")
        // Same columns, keys and cascade as posting_projects, in a table of its own.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posting_folders` (`id` INTEGER NOT NULL, `posting_id` INTEGER NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `name` TEXT NOT NULL, `app_url` TEXT NOT NULL, PRIMARY KEY(`id`, `posting_id`), FOREIGN KEY(`posting_id`) REFERENCES `postings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unique on (id, posting_id), listed in onValidateSchema under this name with unique set
        // to true.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_posting_folders_id_posting_id` ON `posting_folders` (`id`, `posting_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posting_folders_posting_id` ON `posting_folders` (`posting_id`)")
        // Another table with the same shape as posting_projects, again cascading from postings on
        // delete.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posting_extensions` (`id` INTEGER NOT NULL, `posting_id` INTEGER NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `name` TEXT NOT NULL, `app_url` TEXT NOT NULL, PRIMARY KEY(`id`, `posting_id`), FOREIGN KEY(`posting_id`) REFERENCES `postings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Must stay unique and keep this name to match the TableInfo.Index built for this table in
        // onValidateSchema.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_posting_extensions_id_posting_id` ON `posting_extensions` (`id`, `posting_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posting_extensions_posting_id` ON `posting_extensions` (`posting_id`)")
        // Fourth table with the posting_projects shape; its rows are removed with their posting.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posting_workflows` (`id` INTEGER NOT NULL, `posting_id` INTEGER NOT NULL, `box_id` INTEGER NOT NULL, `box_type` TEXT NOT NULL, `name` TEXT NOT NULL, `app_url` TEXT NOT NULL, PRIMARY KEY(`id`, `posting_id`), FOREIGN KEY(`posting_id`) REFERENCES `postings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unique pair index, checked by name and columns in onValidateSchema.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_posting_workflows_id_posting_id` ON `posting_workflows` (`id`, `posting_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posting_workflows_posting_id` ON `posting_workflows` (`posting_id`)")
        // Stickies carry an integer position; the index on it lets a query read them in position
        // order without sorting.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stickies` (`id` INTEGER NOT NULL, `body` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stickies_position` ON `stickies` (`position`)")
        // Key is (box_id, type), one row per pair. Unlike updates_channels, the update rule here
        // is CASCADE: changing a box's id from 3 to 4 rewrites box_id from 3 to 4 in its
        // sync_record rows, and deleting box 4 removes them. box_id leads the primary key, so that
        // key's index also serves lookups by box_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_record` (`box_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `sync_url` TEXT, PRIMARY KEY(`box_id`, `type`), FOREIGN KEY(`box_id`) REFERENCES `boxes`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // account_id is the whole primary key, so each account has at most one row; this table has
        // no foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `clearances` (`account_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `signed_stream_name` TEXT NOT NULL, PRIMARY KEY(`account_id`))")
        // Same single-row identity table as the log database, here carrying the app database's
        // hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b41fcfcb2380cc43715e2258fe31c3f3')")
      }
    }
  }

  /**
   * Room calls this when it discards the existing schema instead of migrating it. Dropping a table
   * in SQLite also drops its indices, so no DROP INDEX statements are needed. room_master_table is
   * not dropped; createAllTables later overwrites its row.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    when (databaseIndex) {
      0 -> {
        // IF EXISTS lets this succeed even when the table was never created.
        connection.execSQL("DROP TABLE IF EXISTS `log_entries`")
      }
      else -> {
        // Each drop uses IF EXISTS, so a file missing some of these twelve tables still completes
        // the drop.
        connection.execSQL("DROP TABLE IF EXISTS `boxes`")
        connection.execSQL("DROP TABLE IF EXISTS `updates_channels`")
        connection.execSQL("DROP TABLE IF EXISTS `offline_responses`")
        connection.execSQL("DROP TABLE IF EXISTS `postings`")
        connection.execSQL("DROP TABLE IF EXISTS `posting_contacts`")
        connection.execSQL("DROP TABLE IF EXISTS `posting_projects`")
        connection.execSQL("DROP TABLE IF EXISTS `posting_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `posting_extensions`")
        connection.execSQL("DROP TABLE IF EXISTS `posting_workflows`")
        connection.execSQL("DROP TABLE IF EXISTS `stickies`")
        connection.execSQL("DROP TABLE IF EXISTS `sync_record`")
        connection.execSQL("DROP TABLE IF EXISTS `clearances`")
      }
    }
  }

  /**
   * Left empty: all creation work is done in createAllTables, so nothing further runs for a new
   * file.
   */
  public override fun onCreate(connection: SQLiteConnection) {
  }

  /**
   * Runs on each open. Casts database back to the concrete type its constructor received; the
   * pairing of index and type fixed in the two constructors keeps each cast from failing.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    when (databaseIndex) {
      0 -> {
        (database as PublicLogDatabase_Impl).initInvalidationTracker(connection)
      }
      else -> {
        // SQLite foreign-key enforcement is off by default and is set per connection, so without
        // this the CASCADE and NO ACTION clauses in updates_channels, the posting tables and
        // sync_record would not be applied. log_entries has no foreign keys, which is why the
        // index 0 branch does not set it.
        connection.execSQL("PRAGMA foreign_keys = ON")
        (database as AppDatabase_Impl).initInvalidationTracker(connection)
      }
    }
  }

  /**
   * Room calls this before running migration steps. dropFtsSyncTriggers removes Room's
   * full-text-search sync triggers, so migration steps can change tables without those triggers
   * firing.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
    when (databaseIndex) {
      0 -> {
        // Both branches make the same call; the split by index is kept only for symmetry with the
        // other methods.
        dropFtsSyncTriggers(connection)
      }
      else -> {
        dropFtsSyncTriggers(connection)
      }
    }
  }

  /**
   * Left empty, so no step of this class runs after migrations complete.
   */
  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Builds the expected TableInfo for each table, reads the actual one from the connection with
   * TableInfo.read, and compares them with equals. The first mismatch returns an invalid result
   * whose message names the table and shows the expected and found descriptions; tables after it
   * are not checked in that call. The result is valid only when every table matches.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    when (databaseIndex) {
      0 -> {
        // Column arguments are name, declared type, notNull and primary-key position, where 0
        // means not in the key and 1 means the first key column; these must agree with the CREATE
        // TABLE text in createAllTables.
        val _columnsLogEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLogEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLogEntries.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsLogEntries.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, 1))
        _columnsLogEntries.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, 1))
        _columnsLogEntries.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        // log_entries declares no foreign key, so an on-disk table that had one would not equal
        // this description.
        val _foreignKeysLogEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are name, unique flag, columns and per-column directions; ASC matches
        // the plain CREATE INDEX statements, whose default direction is ascending.
        _indicesLogEntries.add(TableInfo.Index("index_log_entries_level", false, listOf("level"), listOf("ASC")))
        _indicesLogEntries.add(TableInfo.Index("index_log_entries_tag", false, listOf("tag"), listOf("ASC")))
        _indicesLogEntries.add(TableInfo.Index("index_log_entries_message", false, listOf("message"), listOf("ASC")))
        val _infoLogEntries: TableInfo = TableInfo("log_entries", _columnsLogEntries, _foreignKeysLogEntries, _indicesLogEntries)
        val _existingLogEntries: TableInfo = TableInfo.read(connection, "log_entries")
        // Equality covers the table name, columns, foreign keys and indices. For example, a file
        // whose log_entries has a sixth column makes the column maps differ, so the check fails.
        if (!_infoLogEntries.equals(_existingLogEntries)) {
          // trimMargin strips everything up to each leading bar, so the message reads as the table
          // and entity line, then Expected with the built TableInfo, then a blank line, then Found
          // with the one read from disk.
          return RoomOpenDelegate.ValidationResult(false, """
              |log_entries(com.evberio.shared.library.logging.data.DbPublicLogEntry).
              | Expected:
              |""".trimMargin() + _infoLogEntries + """
              |
              | Found:
              |""".trimMargin() + _existingLogEntries)
        }
        // Reached only when log_entries matches, which is the single table of this database.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
      else -> {
        // boxes is checked first; when it mismatches, the result names only boxes, even if later
        // tables also differ.
        val _columnsBoxes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBoxes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsBoxes.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsBoxes.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsBoxes.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        _columnsBoxes.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        val _foreignKeysBoxes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBoxes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBoxes.add(TableInfo.Index("index_boxes_kind", false, listOf("kind"), listOf("ASC")))
        val _infoBoxes: TableInfo = TableInfo("boxes", _columnsBoxes, _foreignKeysBoxes, _indicesBoxes)
        val _existingBoxes: TableInfo = TableInfo.read(connection, "boxes")
        // Same comparison as for log_entries: any difference in columns, foreign keys or indices
        // returns early.
        if (!_infoBoxes.equals(_existingBoxes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |boxes(com.evberio.hey.library.origin.models.database.Box).
              | Expected:
              |""".trimMargin() + _infoBoxes + """
              |
              | Found:
              |""".trimMargin() + _existingBoxes)
        }
        // updates_channels carries the schema's first foreign key, which its expected description
        // must reproduce.
        val _columnsUpdatesChannels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUpdatesChannels.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUpdatesChannels.put("stream_name", TableInfo.Column("stream_name", "TEXT", true, 0, null, 1))
        _columnsUpdatesChannels.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        val _foreignKeysUpdatesChannels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the parent table, the on-delete rule, the on-update rule, the
        // child columns and the parent columns, so CASCADE then NO ACTION matches ON DELETE
        // CASCADE ON UPDATE NO ACTION in the SQL.
        _foreignKeysUpdatesChannels.add(TableInfo.ForeignKey("boxes", "CASCADE", "NO ACTION", listOf("box_id"), listOf("id")))
        val _indicesUpdatesChannels: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesUpdatesChannels.add(TableInfo.Index("index_updates_channels_box_id", false, listOf("box_id"), listOf("ASC")))
        val _infoUpdatesChannels: TableInfo = TableInfo("updates_channels", _columnsUpdatesChannels, _foreignKeysUpdatesChannels, _indicesUpdatesChannels)
        val _existingUpdatesChannels: TableInfo = TableInfo.read(connection, "updates_channels")
        if (!_infoUpdatesChannels.equals(_existingUpdatesChannels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |updates_channels(com.evberio.hey.library.origin.models.database.DbBoxUpdatesChannel).
              | Expected:
              |""".trimMargin() + _infoUpdatesChannels + """
              |
              | Found:
              |""".trimMargin() + _existingUpdatesChannels)
        }
        // offline_responses has no foreign keys but two indices.
        val _columnsOfflineResponses: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOfflineResponses.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
        // notNull false here is what lets canonical_url hold NULL; a file whose column is NOT NULL
        // would fail the check.
        _columnsOfflineResponses.put("canonical_url", TableInfo.Column("canonical_url", "TEXT", false, 0, null, 1))
        _columnsOfflineResponses.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0, null, 1))
        _columnsOfflineResponses.put("encoding", TableInfo.Column("encoding", "TEXT", true, 0, null, 1))
        _columnsOfflineResponses.put("status_code", TableInfo.Column("status_code", "INTEGER", true, 0, null, 1))
        _columnsOfflineResponses.put("reason_phrase", TableInfo.Column("reason_phrase", "TEXT", true, 0, null, 1))
        _columnsOfflineResponses.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1))
        _columnsOfflineResponses.put("response_headers", TableInfo.Column("response_headers", "TEXT", true, 0, null, 1))
        _columnsOfflineResponses.put("response_filename", TableInfo.Column("response_filename", "TEXT", true, 0, null, 1))
        val _foreignKeysOfflineResponses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOfflineResponses: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesOfflineResponses.add(TableInfo.Index("index_offline_responses_canonical_url", false, listOf("canonical_url"), listOf("ASC")))
        _indicesOfflineResponses.add(TableInfo.Index("index_offline_responses_updated_at", false, listOf("updated_at"), listOf("ASC")))
        val _infoOfflineResponses: TableInfo = TableInfo("offline_responses", _columnsOfflineResponses, _foreignKeysOfflineResponses, _indicesOfflineResponses)
        val _existingOfflineResponses: TableInfo = TableInfo.read(connection, "offline_responses")
        if (!_infoOfflineResponses.equals(_existingOfflineResponses)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offline_responses(com.evberio.hey.library.origin.models.database.OfflineResponse).
              | Expected:
              |""".trimMargin() + _infoOfflineResponses + """
              |
              | Found:
              |""".trimMargin() + _existingOfflineResponses)
        }
        // postings is the widest table; every one of its columns must match in type and
        // nullability, or the whole check fails here.
        val _columnsPostings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Only id has a nonzero key position, matching the single-column PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsPostings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPostings.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("bundled", TableInfo.Column("bundled", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostings.put("summary", TableInfo.Column("summary", "TEXT", false, 0, null, 1))
        _columnsPostings.put("entry_kind", TableInfo.Column("entry_kind", "TEXT", false, 0, null, 1))
        _columnsPostings.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsPostings.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        _columnsPostings.put("app_bundle_url", TableInfo.Column("app_bundle_url", "TEXT", false, 0, null, 1))
        _columnsPostings.put("avatar_url", TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1))
        _columnsPostings.put("updated_at", TableInfo.Column("updated_at", "TEXT", true, 0, null, 1))
        _columnsPostings.put("active_at", TableInfo.Column("active_at", "TEXT", true, 0, null, 1))
        _columnsPostings.put("created_at", TableInfo.Column("created_at", "TEXT", true, 0, null, 1))
        _columnsPostings.put("observed_at", TableInfo.Column("observed_at", "TEXT", true, 0, null, 1))
        _columnsPostings.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostings.put("seen", TableInfo.Column("seen", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("muted", TableInfo.Column("muted", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("bubbled_up", TableInfo.Column("bubbled_up", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("waiting_on", TableInfo.Column("waiting_on", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("preapproved_clearance", TableInfo.Column("preapproved_clearance", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("blocked_trackers", TableInfo.Column("blocked_trackers", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("alternative_sender_name", TableInfo.Column("alternative_sender_name", "TEXT", false, 0, null, 1))
        _columnsPostings.put("box_group_id", TableInfo.Column("box_group_id", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("entry_count", TableInfo.Column("entry_count", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("has_attachments", TableInfo.Column("has_attachments", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("has_calendar_invites", TableInfo.Column("has_calendar_invites", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("creatorid", TableInfo.Column("creatorid", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("creatorposting_id", TableInfo.Column("creatorposting_id", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("creatorbox_id", TableInfo.Column("creatorbox_id", "INTEGER", true, 0, null, 1))
        _columnsPostings.put("creatorbox_type", TableInfo.Column("creatorbox_type", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatorname", TableInfo.Column("creatorname", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatoremail_address", TableInfo.Column("creatoremail_address", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatoravatar_url", TableInfo.Column("creatoravatar_url", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatorinitials", TableInfo.Column("creatorinitials", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatoravatar_background_hex_color", TableInfo.Column("creatoravatar_background_hex_color", "TEXT", true, 0, null, 1))
        _columnsPostings.put("creatorapp_edit_url", TableInfo.Column("creatorapp_edit_url", "TEXT", false, 0, null, 1))
        _columnsPostings.put("creatorsettings_description", TableInfo.Column("creatorsettings_description", "TEXT", false, 0, null, 1))
        _columnsPostings.put("creatorupdated_at", TableInfo.Column("creatorupdated_at", "TEXT", false, 0, null, 1))
        _columnsPostings.put("noteid", TableInfo.Column("noteid", "INTEGER", false, 0, null, 1))
        _columnsPostings.put("notecontent", TableInfo.Column("notecontent", "TEXT", false, 0, null, 1))
        _columnsPostings.put("bubble_upbubble_up_at", TableInfo.Column("bubble_upbubble_up_at", "TEXT", false, 0, null, 1))
        _columnsPostings.put("bubble_upsurprise_me", TableInfo.Column("bubble_upsurprise_me", "INTEGER", false, 0, null, 1))
        // Empty set because postings declares no foreign key; the posting_* tables point to
        // postings, not the other way round.
        val _foreignKeysPostings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPostings: MutableSet<TableInfo.Index> = mutableSetOf()
        // Column and direction lists are read pairwise: box_id ASC, account_id ASC, bundled ASC,
        // box_group_id ASC, bubbled_up DESC, seen ASC, observed_at DESC, id DESC, which must equal
        // the order in the CREATE INDEX statement.
        _indicesPostings.add(TableInfo.Index("postings_order_by_observed_at_index", false, listOf("box_id", "account_id", "bundled", "box_group_id", "bubbled_up", "seen", "observed_at", "id"), listOf("ASC", "ASC", "ASC", "ASC", "DESC", "ASC", "DESC", "DESC")))
        _indicesPostings.add(TableInfo.Index("postings_order_by_active_at_index", false, listOf("box_id", "account_id", "bundled", "active_at", "id"), listOf("ASC", "ASC", "ASC", "DESC", "DESC")))
        val _infoPostings: TableInfo = TableInfo("postings", _columnsPostings, _foreignKeysPostings, _indicesPostings)
        val _existingPostings: TableInfo = TableInfo.read(connection, "postings")
        if (!_infoPostings.equals(_existingPostings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |postings(com.evberio.hey.library.origin.models.database.Posting).
              | Expected:
              |""".trimMargin() + _infoPostings + """
              |
              | Found:
              |""".trimMargin() + _existingPostings)
        }
        // posting_contacts has a two-column primary key, expressed through the key positions on
        // the next two columns.
        val _columnsPostingContacts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostingContacts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        // Position 2 marks posting_id as the second key column after id, matching PRIMARY
        // KEY(`id`, `posting_id`); swapping the positions would describe a different key and fail
        // the check.
        _columnsPostingContacts.put("posting_id", TableInfo.Column("posting_id", "INTEGER", true, 2, null, 1))
        _columnsPostingContacts.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostingContacts.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("email_address", TableInfo.Column("email_address", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("avatar_url", TableInfo.Column("avatar_url", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("initials", TableInfo.Column("initials", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("avatar_background_hex_color", TableInfo.Column("avatar_background_hex_color", "TEXT", true, 0, null, 1))
        _columnsPostingContacts.put("app_edit_url", TableInfo.Column("app_edit_url", "TEXT", false, 0, null, 1))
        _columnsPostingContacts.put("settings_description", TableInfo.Column("settings_description", "TEXT", false, 0, null, 1))
        _columnsPostingContacts.put("updated_at", TableInfo.Column("updated_at", "TEXT", false, 0, null, 1))
        val _foreignKeysPostingContacts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Child column posting_id refers to postings.id, deleting with its parent, with no action
        // on update.
        _foreignKeysPostingContacts.add(TableInfo.ForeignKey("postings", "CASCADE", "NO ACTION", listOf("posting_id"), listOf("id")))
        val _indicesPostingContacts: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPostingContacts.add(TableInfo.Index("index_posting_contacts_posting_id", false, listOf("posting_id"), listOf("ASC")))
        val _infoPostingContacts: TableInfo = TableInfo("posting_contacts", _columnsPostingContacts, _foreignKeysPostingContacts, _indicesPostingContacts)
        val _existingPostingContacts: TableInfo = TableInfo.read(connection, "posting_contacts")
        if (!_infoPostingContacts.equals(_existingPostingContacts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |posting_contacts(com.evberio.hey.library.origin.models.database.PostingContact).
              | Expected:
              |""".trimMargin() + _infoPostingContacts + """
              |
              | Found:
              |""".trimMargin() + _existingPostingContacts)
        }
        // posting_projects: same key positions as contacts, plus two indices to compare.
        val _columnsPostingProjects: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostingProjects.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPostingProjects.put("posting_id", TableInfo.Column("posting_id", "INTEGER", true, 2, null, 1))
        _columnsPostingProjects.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostingProjects.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostingProjects.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostingProjects.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        val _foreignKeysPostingProjects: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPostingProjects.add(TableInfo.ForeignKey("postings", "CASCADE", "NO ACTION", listOf("posting_id"), listOf("id")))
        val _indicesPostingProjects: MutableSet<TableInfo.Index> = mutableSetOf()
        // unique true distinguishes this index from the plain posting_id index below; a non-unique
        // index with this name on disk would not match.
        _indicesPostingProjects.add(TableInfo.Index("index_posting_projects_id_posting_id", true, listOf("id", "posting_id"), listOf("ASC", "ASC")))
        _indicesPostingProjects.add(TableInfo.Index("index_posting_projects_posting_id", false, listOf("posting_id"), listOf("ASC")))
        val _infoPostingProjects: TableInfo = TableInfo("posting_projects", _columnsPostingProjects, _foreignKeysPostingProjects, _indicesPostingProjects)
        val _existingPostingProjects: TableInfo = TableInfo.read(connection, "posting_projects")
        if (!_infoPostingProjects.equals(_existingPostingProjects)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |posting_projects(com.evberio.hey.library.origin.models.database.PostingProject).
              | Expected:
              |""".trimMargin() + _infoPostingProjects + """
              |
              | Found:
              |""".trimMargin() + _existingPostingProjects)
        }
        // posting_folders repeats the posting_projects description under its own table and index
        // names.
        val _columnsPostingFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostingFolders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPostingFolders.put("posting_id", TableInfo.Column("posting_id", "INTEGER", true, 2, null, 1))
        _columnsPostingFolders.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostingFolders.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostingFolders.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostingFolders.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        val _foreignKeysPostingFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPostingFolders.add(TableInfo.ForeignKey("postings", "CASCADE", "NO ACTION", listOf("posting_id"), listOf("id")))
        val _indicesPostingFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPostingFolders.add(TableInfo.Index("index_posting_folders_id_posting_id", true, listOf("id", "posting_id"), listOf("ASC", "ASC")))
        _indicesPostingFolders.add(TableInfo.Index("index_posting_folders_posting_id", false, listOf("posting_id"), listOf("ASC")))
        val _infoPostingFolders: TableInfo = TableInfo("posting_folders", _columnsPostingFolders, _foreignKeysPostingFolders, _indicesPostingFolders)
        val _existingPostingFolders: TableInfo = TableInfo.read(connection, "posting_folders")
        if (!_infoPostingFolders.equals(_existingPostingFolders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |posting_folders(com.evberio.hey.library.origin.models.database.PostingFolder).
              | Expected:
              |""".trimMargin() + _infoPostingFolders + """
              |
              | Found:
              |""".trimMargin() + _existingPostingFolders)
        }
        // posting_extensions follows the same pattern; only the table and index names differ.
        val _columnsPostingExtensions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostingExtensions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPostingExtensions.put("posting_id", TableInfo.Column("posting_id", "INTEGER", true, 2, null, 1))
        _columnsPostingExtensions.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostingExtensions.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostingExtensions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostingExtensions.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        val _foreignKeysPostingExtensions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPostingExtensions.add(TableInfo.ForeignKey("postings", "CASCADE", "NO ACTION", listOf("posting_id"), listOf("id")))
        val _indicesPostingExtensions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPostingExtensions.add(TableInfo.Index("index_posting_extensions_id_posting_id", true, listOf("id", "posting_id"), listOf("ASC", "ASC")))
        _indicesPostingExtensions.add(TableInfo.Index("index_posting_extensions_posting_id", false, listOf("posting_id"), listOf("ASC")))
        val _infoPostingExtensions: TableInfo = TableInfo("posting_extensions", _columnsPostingExtensions, _foreignKeysPostingExtensions, _indicesPostingExtensions)
        val _existingPostingExtensions: TableInfo = TableInfo.read(connection, "posting_extensions")
        if (!_infoPostingExtensions.equals(_existingPostingExtensions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |posting_extensions(com.evberio.hey.library.origin.models.database.PostingExtension).
              | Expected:
              |""".trimMargin() + _infoPostingExtensions + """
              |
              | Found:
              |""".trimMargin() + _existingPostingExtensions)
        }
        // posting_workflows, the last of the four tables that share this shape.
        val _columnsPostingWorkflows: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostingWorkflows.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPostingWorkflows.put("posting_id", TableInfo.Column("posting_id", "INTEGER", true, 2, null, 1))
        _columnsPostingWorkflows.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 0, null, 1))
        _columnsPostingWorkflows.put("box_type", TableInfo.Column("box_type", "TEXT", true, 0, null, 1))
        _columnsPostingWorkflows.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostingWorkflows.put("app_url", TableInfo.Column("app_url", "TEXT", true, 0, null, 1))
        val _foreignKeysPostingWorkflows: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPostingWorkflows.add(TableInfo.ForeignKey("postings", "CASCADE", "NO ACTION", listOf("posting_id"), listOf("id")))
        val _indicesPostingWorkflows: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPostingWorkflows.add(TableInfo.Index("index_posting_workflows_id_posting_id", true, listOf("id", "posting_id"), listOf("ASC", "ASC")))
        _indicesPostingWorkflows.add(TableInfo.Index("index_posting_workflows_posting_id", false, listOf("posting_id"), listOf("ASC")))
        val _infoPostingWorkflows: TableInfo = TableInfo("posting_workflows", _columnsPostingWorkflows, _foreignKeysPostingWorkflows, _indicesPostingWorkflows)
        val _existingPostingWorkflows: TableInfo = TableInfo.read(connection, "posting_workflows")
        if (!_infoPostingWorkflows.equals(_existingPostingWorkflows)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |posting_workflows(com.evberio.hey.library.origin.models.database.PostingWorkflow).
              | Expected:
              |""".trimMargin() + _infoPostingWorkflows + """
              |
              | Found:
              |""".trimMargin() + _existingPostingWorkflows)
        }
        // stickies: single-column key on id and one ascending index on position.
        val _columnsStickies: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStickies.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsStickies.put("body", TableInfo.Column("body", "TEXT", true, 0, null, 1))
        _columnsStickies.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        val _foreignKeysStickies: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickies: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesStickies.add(TableInfo.Index("index_stickies_position", false, listOf("position"), listOf("ASC")))
        val _infoStickies: TableInfo = TableInfo("stickies", _columnsStickies, _foreignKeysStickies, _indicesStickies)
        val _existingStickies: TableInfo = TableInfo.read(connection, "stickies")
        if (!_infoStickies.equals(_existingStickies)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stickies(com.evberio.hey.library.origin.models.Sticky).
              | Expected:
              |""".trimMargin() + _infoStickies + """
              |
              | Found:
              |""".trimMargin() + _existingStickies)
        }
        // sync_record has a composite key and a foreign key but no named index.
        val _columnsSyncRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSyncRecord.put("box_id", TableInfo.Column("box_id", "INTEGER", true, 1, null, 1))
        // type is the second key column, so the key is the pair (box_id, type).
        _columnsSyncRecord.put("type", TableInfo.Column("type", "TEXT", true, 2, null, 1))
        _columnsSyncRecord.put("sync_url", TableInfo.Column("sync_url", "TEXT", false, 0, null, 1))
        val _foreignKeysSyncRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE for both delete and update, unlike the NO ACTION update rule of
        // updates_channels.
        _foreignKeysSyncRecord.add(TableInfo.ForeignKey("boxes", "CASCADE", "CASCADE", listOf("box_id"), listOf("id")))
        // Empty because TableInfo.read counts only indices made with CREATE INDEX, not the
        // automatic index behind the composite primary key.
        val _indicesSyncRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncRecord: TableInfo = TableInfo("sync_record", _columnsSyncRecord, _foreignKeysSyncRecord, _indicesSyncRecord)
        val _existingSyncRecord: TableInfo = TableInfo.read(connection, "sync_record")
        if (!_infoSyncRecord.equals(_existingSyncRecord)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_record(com.evberio.hey.library.origin.models.database.DbSyncRecord).
              | Expected:
              |""".trimMargin() + _infoSyncRecord + """
              |
              | Found:
              |""".trimMargin() + _existingSyncRecord)
        }
        // clearances is the last table checked; it has no foreign keys and no indices.
        val _columnsClearances: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsClearances.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, 1))
        _columnsClearances.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsClearances.put("signed_stream_name", TableInfo.Column("signed_stream_name", "TEXT", true, 0, null, 1))
        val _foreignKeysClearances: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClearances: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoClearances: TableInfo = TableInfo("clearances", _columnsClearances, _foreignKeysClearances, _indicesClearances)
        val _existingClearances: TableInfo = TableInfo.read(connection, "clearances")
        if (!_infoClearances.equals(_existingClearances)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |clearances(com.evberio.hey.library.origin.models.database.DbClearances).
              | Expected:
              |""".trimMargin() + _infoClearances + """
              |
              | Found:
              |""".trimMargin() + _existingClearances)
        }
        // Reached only after all twelve tables have matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }
}
