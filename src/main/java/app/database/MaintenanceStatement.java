/*
 * Holds one SQL write statement chosen from a fixed set by an integer id given at construction,
 * for Room's shared-statement machinery to compile once and reuse. The statements touch app tables
 * such as bike and MqMessageEntity as well as the workspec, SystemIdInfo and WorkProgress tables.
 * Callers bind the ? placeholders before each execution.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MaintenanceStatement extends SharedSQLiteStatement {
    /**
     * Final, so createQuery returns the same SQL every time it is called on this instance.
     */
    public final int statementId;

    public MaintenanceStatement(RoomDatabase roomDatabase, int id) {
        super(roomDatabase);
        this.statementId = id;
    }

    @Override // m3.SharedSQLiteStatement
    public final String createQuery() {
        // Ids 0 to 28 each select a listed statement. Any other id, including a negative one,
        // falls to the default, which updates last_enqueue_time. For example, id 3 yields the
        // isDefault update for one bike, with the new value bound at position 1 and the bike id at
        // position 2.
        switch (this.statementId) {
            case 0:
                return "DELETE FROM MqMessageEntity WHERE clientHandle = ? AND messageId = ?";
            case 1:
                return "DELETE FROM MqMessageEntity WHERE clientHandle = ?";
            case 2:
                // Several cases have no placeholders and clear a whole table, so executing them
                // needs no binding.
                return "DELETE from authentication";
            case 3:
                return "UPDATE Bike SET isDefault=? WHERE id=?";
            case 4:
                return "DELETE FROM bike WHERE id = ?";
            case 5:
                return "DELETE FROM bike";
            case 6:
                return "DELETE from country";
            case 7:
                return "DELETE from cycling_raw where cyclingId=?";
            case 8:
                return "DELETE from cycling";
            case 9:
                return "DELETE from deviceConfig";
            case 10:
                return "DELETE from equipment_type";
            case 11:
                return "Delete FROM todayAutoRecord";
            case 12:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 13:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 14:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 15:
                return "DELETE FROM WorkProgress";
            case 16:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 17:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 18:
                // Sets the override to the largest long value, and only on the row whose
                // generation matches the second bound value.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 19:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 20:
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 21:
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 22:
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 23:
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            case 24:
                return "DELETE FROM workspec WHERE id=?";
            case 25:
                return "UPDATE workspec SET state=? WHERE id=?";
            case 26:
                // Both assignments read the row's old state, so a row in state 1 gets stop_reason
                // 1 and any other row gets -256, and every matched row ends in state 5.
                return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            case 27:
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            case 28:
                return "UPDATE workspec SET output=? WHERE id=?";
            default:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        }
    }
}
