/*
 * Runs one of several unrelated background tasks, chosen by an integer kind fixed at construction,
 * with the owner and argument fields cast to whatever that kind expects. Kinds 0, 2, 3, 4 and 6
 * run a prepared Room query and map at most the first row into a result object, returning null
 * when there are no rows. Kinds 1 and 5 perform an insert inside a transaction and return its
 * Long. Kinds 7 to 9 call into the owner object, and any other kind, including the 10 set by the
 * two-argument constructor, runs a traced detection step. finalize returns the prepared query of
 * kinds 0, 2, 3 and 6 to Room's pool.
 */
package app.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import c9.ia;
import c9.ja_2;
import c9.qa_2;
import c9.ra_2;

import app.model.DataUnit;
import app.model.DataUnitCompanion;
import app.model.EquipmentKind;
import app.model.EquipmentTypeCompanion;
import model.Gender;
import app.model.GenderCompanion;

import app.events.b4_2;
import app.events.o1_2;
import app.events.w1_2;
import app.events.x1_2;
import app.events.x3;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import tw.com.prinevia.bikonnect2.data.BikeSetting;
import tw.com.prinevia.bikonnect2.data.CyclingStatistics;
import tw.com.prinevia.bikonnect2.data.Defense;
import tw.com.prinevia.bikonnect2.data.EquipmentType;
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult;
import tw.com.prinevia.bikonnect2.data.User;
import tw.com.prinevia.bikonnect2.data.UserInfo;
import tw.com.prinevia.bikonnect2.data.adapter.UriTypeAdapter;
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl;

public final class QueryCallable implements Callable {
    /**
     * The kind must match the runtime types of owner and argument; a mismatch shows up only as a
     * ClassCastException inside call().
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Stores the three values as given, with no checks, so the caller must pick a kind whose casts
     * in call() will succeed.
     */
    public QueryCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Fixes the kind at 10, which no case label names, so call() takes the default path. The
     * parameters come argument first and owner second, the reverse of the field order.
     */
    public QueryCallable(jd.c_2 argument, kd.a_2 owner) {
        this.kind = 10;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * Each case returns or throws directly, so cursor and transaction cleanup sit in each case's
     * own finally block rather than at a shared exit.
     */
    @Override
    public final Object call() {
        Object input = argument;
        Object dao = owner;

        // The kind selects which task runs; owner and argument are typed per kind.
        switch (kind) {
            case 0:
                // Column indexes are resolved before the first move, so a query lacking any of the
                // four columns throws even when it returns no rows.
                Cursor cursor0 = DBUtil.query(((BikeStatementHolder) dao).database, (androidx.room.RoomSQLiteQuery) input, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor0, "id");
                    int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor0, "distance");
                    int powerIndex = CursorUtil.getColumnIndexOrThrow(cursor0, "power");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor0, "updatedAt");

                    // Only the first row is mapped and any later rows are ignored; an empty result
                    // returns null.
                    if (cursor0.moveToFirst()) {
                        return new UpdateBikeResult(
                                cursor0.getInt(idIndex),
                                cursor0.getDouble(distanceIndex),
                                cursor0.getDouble(powerIndex),
                                cursor0.getInt(updatedAtIndex)
                        );
                    }
                    return null;
                } finally {
                    // Only the cursor is closed here. The query stays acquired until finalize, so
                    // the same callable can run it again.
                    cursor0.close();
                }

            case 1:
                androidx.room.RoomDatabase rdb1 = ((BikeStatementHolder2) dao).database;
                // setTransactionSuccessful is reached only if statement.h returns. If it throws,
                // endTransaction runs without that mark and nothing is committed.
                rdb1.beginTransaction();
                try {
                    Long id1 = ((BikeStatementHolder2) dao).statement.h((BikeSetting) input);
                    rdb1.setTransactionSuccessful();
                    return id1;
                } finally {
                    rdb1.endTransaction();
                }

            case 2:
                // Kind 2 reads through the same holder type that kind 1 writes through.
                Cursor cursor2 = DBUtil.query(((BikeStatementHolder2) dao).database, (androidx.room.RoomSQLiteQuery) input, false, null);
                try {
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int trackIdx = CursorUtil.getColumnIndexOrThrow(cursor2, "tracking");
                    int iotIdx = CursorUtil.getColumnIndexOrThrow(cursor2, "isIoTOpen");
                    int notifyIdx = CursorUtil.getColumnIndexOrThrow(cursor2, "notifyMoving");

                    if (cursor2.moveToFirst()) {
                        int id2 = cursor2.getInt(idIdx);
                        int t = cursor2.getInt(trackIdx);
                        // Tracking counts any nonzero int as true, so 2 gives true and 0 gives
                        // false, and it has no null check. The other two flags keep SQL NULL as a
                        // null Boolean, so an unset value stays distinct from false.
                        boolean trackingVal = t != 0;

                        Boolean iotVal;
                        if (cursor2.isNull(iotIdx)) {
                            iotVal = null;
                        } else {
                            iotVal = cursor2.getInt(iotIdx) != 0;
                        }

                        Boolean notifyVal;
                        if (cursor2.isNull(notifyIdx)) {
                            notifyVal = null;
                        } else {
                            notifyVal = cursor2.getInt(notifyIdx) != 0;
                        }

                        return new BikeSetting(
                                id2, new Defense(trackingVal, iotVal, notifyVal)
                        );
                    }
                    return null;
                } finally {
                    cursor2.close();
                }

            case 3:
                Cursor cursor3 = DBUtil.query(((ServiceStatementHolder) dao).database, (androidx.room.RoomSQLiteQuery) input, false, null);
                try {
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    // Same first-row pattern: total_distance is read as a double and
                    // total_cycling_number as an int.
                    int distIdx = CursorUtil.getColumnIndexOrThrow(cursor3, "total_distance");
                    int cntIdx = CursorUtil.getColumnIndexOrThrow(cursor3, "total_cycling_number");

                    if (cursor3.moveToFirst()) {
                        return new CyclingStatistics(
                                cursor3.getInt(idIdx),
                                cursor3.getDouble(distIdx),
                                cursor3.getInt(cntIdx)
                        );
                    }
                    return null;
                } finally {
                    cursor3.close();
                }

            case 4:
                BikonnectRoomDatabase_Impl db4 = ((DaoHolder) dao).database;
                androidx.room.RoomSQLiteQuery q4 = (androidx.room.RoomSQLiteQuery) input;
                Cursor cursor4 = DBUtil.query(db4, q4, false, null);
                try {
                    int typeIdx = CursorUtil.getColumnIndexOrThrow(cursor4, "type");
                    int codeIdx = CursorUtil.getColumnIndexOrThrow(cursor4, "code");

                    if (cursor4.moveToFirst()) {
                        int t = cursor4.getInt(typeIdx);
                        EquipmentKind.Companion.getClass();
                        EquipmentKind kind = EquipmentTypeCompanion.fromValue(t);
                        // A null from the lookup falls back to HMI, as DaoHolder.query does. A
                        // stored type value that the lookup does not recognise therefore still
                        // yields an HMI EquipmentType carrying the row's code.
                        if (kind == null) kind = EquipmentKind.HMI;
                        String code = cursor4.getString(codeIdx);
                        return new EquipmentType(kind, code);
                    }
                    return null;
                } finally {
                    cursor4.close();
                    // Unlike kinds 0, 2, 3 and 6, this kind releases its query in the same finally
                    // block, right after closing the cursor, so the query is not reused after one
                    // call.
                    q4.release();
                }

            case 5:
                UserDao userDao5 = (UserDao) dao;
                androidx.room.RoomDatabase rdb5 = userDao5.database;
                // Same transaction pattern as kind 1, with the user inserted through the DAO's
                // insertionAdapter.
                rdb5.beginTransaction();
                try {
                    Long res = userDao5.insertionAdapter.h((User) input);
                    rdb5.setTransactionSuccessful();
                    return res;
                } finally {
                    rdb5.endTransaction();
                }

            case 6:
                UserDao userDao6 = (UserDao) dao;
                UriTypeAdapter uri = userDao6.uriTypeAdapter;
                androidx.room.RoomSQLiteQuery q6 = (androidx.room.RoomSQLiteQuery) input;
                Cursor cursor6 = DBUtil.query(userDao6.database, q6, false, null);
                try {
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "name");
                    int emailIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "email");
                    int genderIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "gender");
                    int heightIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "height");
                    int weightIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "weight");
                    int unitIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "dataUnit");
                    int countryIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "country");
                    int bdayIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "birthday");
                    int contactIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "contactEmail");
                    int phoneIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "phone");
                    int addressIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "address");
                    int picIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "picture");
                    int coverIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "coverPicture");
                    int picUriIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "picture_uri");
                    int coverUriIdx = CursorUtil.getColumnIndexOrThrow(cursor6, "cover_uri");

                    if (cursor6.moveToFirst()) {
                        int id6 = cursor6.getInt(idIdx);
                        String name = cursor6.getString(nameIdx);
                        String email;
                        if (cursor6.isNull(emailIdx)) {
                            email = null;
                        } else {
                            email = cursor6.getString(emailIdx);
                        }

                        UserInfo info;
                        // UserInfo is left null only when all thirteen profile columns are NULL. A
                        // single non-null column, such as a height of 172.5, produces a UserInfo
                        // whose other fields are null.
                        if (cursor6.isNull(genderIdx)
                                && cursor6.isNull(heightIdx)
                                && cursor6.isNull(weightIdx)
                                && cursor6.isNull(unitIdx)
                                && cursor6.isNull(countryIdx)
                                && cursor6.isNull(bdayIdx)
                                && cursor6.isNull(contactIdx)
                                && cursor6.isNull(phoneIdx)
                                && cursor6.isNull(addressIdx)
                                && cursor6.isNull(picIdx)
                                && cursor6.isNull(coverIdx)
                                && cursor6.isNull(picUriIdx)
                                && cursor6.isNull(coverUriIdx)) {
                            info = null;
                        } else {
                            Integer genderVal;
                            if (cursor6.isNull(genderIdx)) {
                                genderVal = null;
                            } else {
                                genderVal = cursor6.getInt(genderIdx);
                            }

                            // Gender and DataUnit are looked up from their stored ints only when
                            // the column is non-null; a NULL column leaves the field null without
                            // calling the lookup.
                            Gender g = null;
                            if (genderVal != null) {
                                int val = genderVal;
                                Gender.Companion.getClass();
                                g = GenderCompanion.fromValue(val);
                            }

                            Float height;
                            if (cursor6.isNull(heightIdx)) {
                                height = null;
                            } else {
                                height = cursor6.getFloat(heightIdx);
                            }

                            Float weightVal;
                            if (cursor6.isNull(weightIdx)) {
                                weightVal = null;
                            } else {
                                weightVal = cursor6.getFloat(weightIdx);
                            }

                            Integer unitVal;
                            if (cursor6.isNull(unitIdx)) {
                                unitVal = null;
                            } else {
                                unitVal = cursor6.getInt(unitIdx);
                            }

                            DataUnit du = null;
                            if (unitVal != null) {
                                int uval = unitVal;
                                DataUnit.Companion.getClass();
                                du = DataUnitCompanion.fromValue(uval);
                            }

                            String country;
                            if (cursor6.isNull(countryIdx)) {
                                country = null;
                            } else {
                                country = cursor6.getString(countryIdx);
                            }

                            String birthday;
                            if (cursor6.isNull(bdayIdx)) {
                                birthday = null;
                            } else {
                                birthday = cursor6.getString(bdayIdx);
                            }

                            String contact;
                            if (cursor6.isNull(contactIdx)) {
                                contact = null;
                            } else {
                                contact = cursor6.getString(contactIdx);
                            }

                            String phone;
                            if (cursor6.isNull(phoneIdx)) {
                                phone = null;
                            } else {
                                phone = cursor6.getString(phoneIdx);
                            }

                            String address;
                            if (cursor6.isNull(addressIdx)) {
                                address = null;
                            } else {
                                address = cursor6.getString(addressIdx);
                            }

                            String picture;
                            if (cursor6.isNull(picIdx)) {
                                picture = null;
                            } else {
                                picture = cursor6.getString(picIdx);
                            }

                            // coverPicture is the one profile column that turns NULL into an empty
                            // string rather than null.
                            String coverPicture = cursor6.isNull(coverIdx) ? "" : cursor6.getString(coverIdx);

                            String picUriStr;
                            if (cursor6.isNull(picUriIdx)) {
                                picUriStr = null;
                            } else {
                                picUriStr = cursor6.getString(picUriIdx);
                            }

                            // Both URI strings go through the DAO's UriTypeAdapter, including when
                            // they are null.
                            Uri pictureUri = uri.toUri(picUriStr);

                            String coverStr;
                            if (cursor6.isNull(coverUriIdx)) {
                                coverStr = null;
                            } else {
                                coverStr = cursor6.getString(coverUriIdx);
                            }

                            Uri coverUri = uri.toUri(coverStr);

                            // Arguments follow UserInfo's constructor order. Swapping two of the
                            // same type, such as phone and address, would still compile but store
                            // the wrong values.
                            info = new UserInfo(
                                    g,
                                    height,
                                    weightVal,
                                    du,
                                    country,
                                    birthday,
                                    contact,
                                    phone,
                                    address,
                                    picture,
                                    coverPicture,
                                    pictureUri,
                                    coverUri
                            );
                        }

                        return new User(id6, name, email, info);
                    }
                    return null;
                } finally {
                    // As in kind 0, the query stays acquired here and is released in finalize.
                    cursor6.close();
                }

            case 7:
                o1_2 service7 = (o1_2) owner;
                b4_2 req7 = (b4_2) input;
                // Kinds 7 and 8 both call c.b0() on the owner first, and only then read from c.
                service7.c.b0();
                return new i9.f_2(service7.c.d(req7.c));

            case 8:
                o1_2 service8 = (o1_2) owner;
                String key8 = (String) input;
                service8.c.b0();
                i9.h_2 adapter8 = service8.c.v;
                x3.s(adapter8);
                return adapter8.y0(key8);

            case 9:
                x3 service9 = (x3) owner;
                b4_2 req9 = (b4_2) input;
                String appId9 = req9.c;
                // The request's app id is passed to h8.c0_2.j before it is used to fetch the
                // per-app value from the owner.
                h8.c0_2.j(appId9);
                x1_2 storage9 = service9.G(appId9);
                String result9;
                // Two values must both pass the ANALYTICS_STORAGE check: the one fetched for the
                // app and the one built from 100 and the request's s0. If either fails, the denial
                // message is handed on and null is returned instead of the value from f(req9).g().
                if (storage9.i(w1_2.ANALYTICS_STORAGE) && x1_2.c(100, req9.s0).i(w1_2.ANALYTICS_STORAGE)) {
                    result9 = service9.f(req9).g();
                } else {
                    service9.zzj().Z.d("Analytics storage consent denied. Returning null app instance id");
                    result9 = null;
                }
                return result9;

            default:
                // Kind 10 and any unlisted kind land here. The owner is the processor passed to
                // the two-argument constructor, and the argument is its request.
                kd.a_2 processor = (kd.a_2) owner;
                ld.b_2 req10 = (jd.c_2) input;
                HashMap cache = ja_2.y;
                ra_2.b();
                int loggingId10 = qa_2.a;
                ra_2.b();

                // The trace is chosen by the parsed boolean. It is either the shared ia.z or a
                // named instance that is created on first use and kept in the static ja_2.y map
                // under the detectorTaskWithResource#run key.
                ja_2 trace;
                if (!Boolean.parseBoolean("")) {
                    trace = ia.z;
                } else {
                    HashMap inner = ja_2.y;
                    if (inner.get("detectorTaskWithResource#run") == null) {
                        inner.put(
                                "detectorTaskWithResource#run",
                                new ja_2("detectorTaskWithResource#run")
                        );
                    }
                    trace = (ja_2) inner.get("detectorTaskWithResource#run");
                }

                // e() is called on the trace before the work, and close() after it on both the
                // normal and the failing path.
                trace.e();

                List detections;
                try {
                    detections = req10.s.b(processor);
                } catch (Throwable t) {
                    try {
                        trace.close();
                    } catch (Throwable closeEx) {
                        try {
                            Class[] throwableArg = new Class[]{
                                    Throwable.class
                            };
                            Throwable.class.getDeclaredMethod(
                                    "addSuppressed",
                                    throwableArg
                            ).invoke(
                                    t,
                                    new Object[]{closeEx}
                            );
                        } catch (Exception ignored) {
                            // ignore
                        }
                    }
                    throw t;
                }
                // On success the trace is closed before returning, so a failure in close
                // propagates instead of the detections being returned.
                trace.close();
                return detections;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kinds 0, 2, 3 and 6 never release their query in call(), so it is returned to Room's
        // pool here when the callable is collected. Kind 4 has already released its own, and it
        // and every other kind go to the superclass finalizer.
        switch (kind) {
            case 0:
                ((androidx.room.RoomSQLiteQuery) argument).release();
                break;
            case 2:
                ((androidx.room.RoomSQLiteQuery) argument).release();
                break;
            case 3:
                ((androidx.room.RoomSQLiteQuery) argument).release();
                break;
            case 6:
                ((androidx.room.RoomSQLiteQuery) argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
