/*
 * Wraps a prepackaged SQLite file of study content: subjects, chapters, topics, multiple-choice
 * questions, notes and extra study items. The same file also holds the progress and bookmark data
 * that the app writes back into it. Most methods open a database through the SQLiteOpenHelper
 * getters, run one statement with ? placeholders, copy cursor columns into model objects, strings
 * or arrays, and then close the cursor and the database. Progress lives in the content tables
 * themselves as string flags: mcq and extra_study carry selected_options, attempt and result,
 * while topics and chapters carry attempt and finished. Each kind of bookmark uses two tables that
 * share one id: a full copy (bookmarked_mcqs, bookmarked_notes) and a heading list
 * (bookmarked_mcq_headings, bookmarked_notes_headings).
 */
package com.welvotia.crselrng.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvotia.crselrng.bookmarked.Bookmarked_note_model;
import com.welvotia.crselrng.extra_study.Extra_Content_Model;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.subject_chapters.Chapter_Model;
import com.welvotia.crselrng.topic_list.Topic_model;
import com.welvotia.crselrng.viewpager.ExtraStudyResultModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Both onCreate and onUpgrade are empty, so every table read here must already exist in the
 * database file; the helper itself never defines a schema.
 */
public class DBHelper extends SQLiteOpenHelper{

    //The Android's default system path of your application database; the constructor sets it to
    //the folder the helper itself opens.
    private static String DB_PATH = "/data/data/com.welvotia.crselrng/databases/";

    /**
     * Used both as the helper's database name in super and as the file name joined to DB_PATH, so
     * the helper getters and the direct openDatabase calls refer to the same file.
     */
    private static String DB_NAME = "DemoDB";

    /**
     * Kept as a field rather than a local, so the handle from one checkDataBase call is still
     * present when the next call runs.
     */
    SQLiteDatabase checkDB = null;

    /**
     * Set only by openDataBase and released in close; the query methods below do not use it and
     * open their own connection through getReadableDatabase or getWritableDatabase.
     */
    private SQLiteDatabase myDataBase; 

    private final Context myContext;

    /**
     * Filled lazily by getInstance; the constructor is public, so callers can still create
     * separate helpers alongside this one.
     */
    private static DBHelper instance;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DBHelper(Context context) {
        // Version 1 is the only version this helper knows. When the opened file reports version 0,
        // the framework calls the empty onCreate and then records the version as 1.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is static but is recomputed on every construction from the platform's database
        // location. getParent drops the file name and the slash is added back, so DB_PATH +
        // DB_NAME rebuilds the exact path that SQLiteOpenHelper uses.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Synchronized so that two threads cannot both see null and each build a helper. Only the
     * context from the first call is kept; contexts passed later are ignored.
     */
    public static synchronized DBHelper getInstance(Context context){
        if(instance == null){
            instance = new DBHelper(context);
        }
        return instance;
    }

    public void createDataBase() throws IOException{
        // Decides only whether the file opens, not whether it holds the expected tables.
        boolean dbExist = checkDataBase();

        if(!dbExist){
            // Opening through the helper makes SQLiteOpenHelper create the file at its database
            // path when it is absent. The handle is then closed straight away, so the caller gets
            // an existing file without holding a connection.
            this.getReadableDatabase();
            this.close();
        }
    }

    /**
     * Check if the database already exists by opening it read-only there and then.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
        // Opens read-only with no create flag, so a missing or unreadable file raises
        // SQLiteException instead of producing a new empty database.
        try {
            String myPath = DB_PATH + DB_NAME;

            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);


        }catch(SQLiteException e){
            //database does't exist yet.
        }

        if(checkDB != null){
            checkDB.close();
        }

        // The handle is closed just above but the reference stays non-null, so this tests whether
        // an open ever succeeded, not whether a connection is still live.
        return checkDB != null;
    }

    /**
     * Copies the bundled "DemoDB.sqlite" asset over the file at DB_PATH + DB_NAME, a buffer at a
     * time, until read reports the end of the stream.
     */
    public void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open("DemoDB.sqlite");
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // The asset is streamed in 1 KB chunks, so a large file never has to fit in memory at
        // once.
        byte[] buffer = new byte[1024];
        //transfer bytes from the inputfile to the outputfile
        int length;
        // read returns -1 at the end of the stream, which ends the loop; a 700-byte tail, for
        // example, is written as one 700-byte chunk before that.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        // FileOutputStream replaced any earlier contents of the target file when it was opened, so
        // after this close the file is a byte copy of the asset.
        myOutput.close();
        myInput.close();
    }

    /**
     * Keeps a read-only handle in myDataBase; it throws when the file at DB_PATH + DB_NAME cannot
     * be opened.
     */
    public void openDataBase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // Releases the handle from openDataBase first; super.close then releases the connection
        // cached by the helper getters.
        if(myDataBase != null){
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every subject_name in the order the cursor yields the rows.
     */
    public ArrayList<String> get_subjects() {

        ArrayList<String> subject = new ArrayList<>();
        String selectQuery = "SELECT subject_name from subjects";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        int i = 0;
        // The do-while runs its body before testing the counter. With 3 rows, i moves 1, 2, 3 and
        // the loop stops once i equals getCount.
        if (c != null ) {
            c.moveToFirst();
            do {
                subject.add(c.getString(c.getColumnIndex("subject_name")));
                c.moveToNext();
                i++;
            } while (i<c.getCount());
        }
        c.close();
        // Closing here shuts the helper's shared connection; the next getReadableDatabase call
        // reopens it, and every method below relies on that.
        db.close();
        return subject;
    }

    /**
     * Lists all chapters whose subject column equals sub, as Chapter_Model objects with id, name,
     * attempt flag, subject and image.
     */
    public ArrayList<Chapter_Model> get_chapters(String sub) {

        ArrayList<Chapter_Model> chapters = new ArrayList<Chapter_Model>();
        SQLiteDatabase db = this.getReadableDatabase();
        // This string is only logged; the statement actually run below binds sub as a parameter.
        Log.e("chapter_query", "SELECT * FROM chapters WHERE subject = "+sub);

        String selectQuery = "SELECT chapter,attempt,subject,_id,image FROM chapters WHERE subject = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(sub)});

        int i = 0;
        // A zero count skips the loop, so a subject with no chapters yields an empty list.
        if (c != null && c.getCount() != 0) {
            c.moveToFirst();
            do {
                Chapter_Model chapter_model = new Chapter_Model();
                chapter_model.setChapter_id(c.getString(c.getColumnIndex("_id")));
                Log.e("chapter_id", c.getString(c.getColumnIndex("_id")));
                chapter_model.setName(c.getString(c.getColumnIndex("chapter")));
                Log.e("chapter_name_db", c.getString(c.getColumnIndex("chapter")));
                chapter_model.setAttempt(c.getString(c.getColumnIndex("attempt")));
                chapter_model.setSubject(c.getString(c.getColumnIndex("subject")));
                chapter_model.setImage((c.getString(c.getColumnIndex("image"))));
                chapters.add(chapter_model);
                c.moveToNext();
                i++;
            } while (i<c.getCount());
        }
        Log.e("cursor_size", String.valueOf(c.getCount()));

        c.close();
        db.close();
        return chapters;
    }

    /**
     * Lists the topics of one subject and chapter. SELECT * means each row must contain _id,
     * topic, subject, chapter and attempt, or getColumnIndex returns -1 for the missing name.
     */
    public ArrayList<Topic_model> get_Topics(String sub, String chap) {
        ArrayList<Topic_model> topics = new ArrayList<Topic_model>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM topics WHERE subject = ? AND chapter = ?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(sub), String.valueOf(chap)});
        Log.d("topicQuery", String.valueOf(c.getCount()));
        if (c != null && c.getCount() != 0) {
            c.moveToFirst();

            do {
                Topic_model topic_model = new Topic_model();
                topic_model.setId(c.getString(c.getColumnIndex("_id")));
                topic_model.setName(c.getString(c.getColumnIndex("topic")));
                topic_model.setSubject((c.getString(c.getColumnIndex("subject"))));
                topic_model.setChapter((c.getString(c.getColumnIndex("chapter"))));
                topic_model.setAttempt((c.getString(c.getColumnIndex("attempt"))));
                topics.add(topic_model);

            } while (c.moveToNext());

            Log.d("topicQuery", String.valueOf(topics.size()));
        }

        c.close();
        db.close();
        return topics;
    }

    /**
     * Builds one Question_model per mcq row for a subject, chapter and topic, including the stored
     * selection and both image blobs.
     */
    public ArrayList<Question_model> get_Questions(String sub, String chap, String top) {
        ArrayList<Question_model> questions = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // Logged text only; the real query binds the three values as parameters.
        Log.e("quest_query", "SELECT * FROM mcq WHERE subject = '"+ sub+"' AND chapter = '"+chap+"' AND topic = '"+top+"'");

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM mcq WHERE subject = ? AND chapter = ? AND topic = ?",
                    new String[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(top)});
            Log.e("count", String.valueOf(c.getCount()));
            if (c != null && c.getCount()!=0) {
                Log.e("count", String.valueOf(c.getCount()));
                c.moveToFirst();
                do {
                    Question_model question_model = new Question_model();
                    question_model.setQuestion_no(String.valueOf(c.getString(c.getColumnIndex("_id"))));
                    question_model.setQuestion(c.getString(c.getColumnIndex("question")));
                    question_model.setOpt1(c.getString(c.getColumnIndex("option1")));
                    question_model.setOpt2(c.getString(c.getColumnIndex("option2")));
                    question_model.setOpt3(c.getString(c.getColumnIndex("option3")));
                    question_model.setOpt4(c.getString(c.getColumnIndex("option4")));
                    question_model.setAnswer(c.getString(c.getColumnIndex("answer")));
                    question_model.setAns_img(c.getBlob(c.getColumnIndex("ans_image")));
                    question_model.setSubject(c.getString(c.getColumnIndex("subject")));
                    question_model.setChapter(c.getString(c.getColumnIndex("chapter")));
                    question_model.setTopic(c.getString(c.getColumnIndex("topic")));
                    question_model.setSel_option(c.getString(c.getColumnIndex("selected_options")));
                    // In mcq the explanation column is spelled explaination, while bookmarked_mcqs
                    // uses explanation, so readers of each table must keep their own spelling.
                    question_model.setExplaianation(c.getString(c.getColumnIndex("explaination")));
                    question_model.setImage(c.getBlob(c.getColumnIndex("image")));

                    questions.add(question_model);
                } while (c.moveToNext());
            }
        }
        finally {
            // The finally block closes the cursor and the database even when a column lookup
            // throws partway through the rows.
            if (c != null)
            {
                c.close();
            }
            db.close();

        }
        return questions;
    }

    /**
     * Returns a Question_model that is filled only when bookmarked_mcqs has a row with this _id;
     * otherwise the caller receives a blank model, not null.
     */
    public Question_model get_BookmarkedQuestions(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Question_model question_model = new Question_model();
        // This logs a fixed string, while the query below filters by _id.
        Log.e("quest_query", "SELECT * FROM bookmarked_mcqs");

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM bookmarked_mcqs WHERE _id = ?", new String[]{String.valueOf(id)});
            Log.e("count", String.valueOf(c.getCount()));
            if (c != null && c.getCount()!=0) {
                Log.e("count", String.valueOf(c.getCount()));
                c.moveToFirst();
                question_model.setQuestion_no(String.valueOf(c.getString(c.getColumnIndex("_id"))));
                question_model.setQuestion(c.getString(c.getColumnIndex("question")));
                question_model.setOpt1(c.getString(c.getColumnIndex("option1")));
                question_model.setOpt2(c.getString(c.getColumnIndex("option2")));
                question_model.setOpt3(c.getString(c.getColumnIndex("option3")));
                question_model.setOpt4(c.getString(c.getColumnIndex("option4")));
                question_model.setAnswer(c.getString(c.getColumnIndex("answer")));
                question_model.setAns_img(c.getBlob(c.getColumnIndex("ans_image")));
                question_model.setSubject(c.getString(c.getColumnIndex("subject")));
                question_model.setChapter(c.getString(c.getColumnIndex("chapter")));
                question_model.setTopic(c.getString(c.getColumnIndex("topic")));
                question_model.setExplaianation(c.getString(c.getColumnIndex("explanation")));
                question_model.setImage(c.getBlob(c.getColumnIndex("image")));
            }
        }
        finally {
            if (c != null)
            {
                c.close();
            }
            db.close();

        }
        return question_model;
    }

    /**
     * Copies a question into bookmarked_mcqs under the same _id it has in mcq, so the bookmark row
     * can later be matched and deleted by the question number. selected_options is not copied.
     */
    public long insert_bookmark_question(Question_model question, String path) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        long notes = 0;
        cv.put("_id", question.getQuestion_no());
        cv.put("question", question.getQuestion());
        cv.put("option1", question.getOpt1());
        cv.put("option2", question.getOpt2());
        cv.put("option3", question.getOpt3());
        cv.put("option4", question.getOpt4());
        cv.put("answer", question.getAnswer());
        cv.put("image", question.getImage());
        cv.put("explanation", question.getExplaianation());
        cv.put("ans_image", question.getAns_img());
        cv.put("subject", question.getSubject());
        cv.put("chapter", question.getChapter());
        cv.put("topic", question.getTopic());
        // db.insert returns the new row id, or -1 when SQLite rejects the row, for example on a
        // constraint conflict.
        notes = db.insert("bookmarked_mcqs", null, cv);
        Log.e("insert_result", String.valueOf(notes));
        db.close();

        return notes;
    }

    /**
     * Loads one mcq row by _id. The int is turned into a string for binding, and unlike
     * get_Questions this method reads no image blob.
     */
    public Question_model get_quest(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Question_model question_model = new Question_model();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM mcq where _id = ?", new String[]{String.valueOf(id)});
            if (c != null) {
                c.moveToFirst();
                question_model.setQuestion_no(String.valueOf(c.getString(c.getColumnIndex("_id"))));
                question_model.setQuestion(c.getString(c.getColumnIndex("question")));
                question_model.setOpt1(c.getString(c.getColumnIndex("option1")));
                question_model.setOpt2(c.getString(c.getColumnIndex("option2")));
                question_model.setOpt3(c.getString(c.getColumnIndex("option3")));
                question_model.setOpt4(c.getString(c.getColumnIndex("option4")));
                question_model.setAnswer(c.getString(c.getColumnIndex("answer")));
                question_model.setAns_img(c.getBlob(c.getColumnIndex("ans_image")));
                question_model.setSubject(c.getString(c.getColumnIndex("subject")));
                question_model.setChapter(c.getString(c.getColumnIndex("chapter")));
                question_model.setTopic(c.getString(c.getColumnIndex("topic")));
                question_model.setSel_option(c.getString(c.getColumnIndex("selected_options")));
                question_model.setExplaianation(c.getString(c.getColumnIndex("explaination")));
            }
        }
        finally {
            c.close();
            db.close();

        }
        return question_model;
    }



    /**
     * Runs the same update as set_option, so either setter changes the value that get_solution and
     * get_option return.
     */
    public void set_solution(String opt, String id) {

        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("UPDATE mcq SET selected_options = ? WHERE _id = ?",
                new Object[]{String.valueOf(opt), String.valueOf(id)});
        db.close();
    }

    /**
     * Returns the stored selected_options. getString yields null when the column is SQL NULL, so
     * the initial empty string survives only if the cursor is null.
     */
    public String get_solution(String id) {

        SQLiteDatabase db = getReadableDatabase();

        String result = "";

        Cursor c = db.rawQuery("SELECT selected_options FROM mcq WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("selected_options"));
        }
        c.close();
        db.close();
        return result;
    }

    public void set_option(String opt, String id) {

        SQLiteDatabase db = getWritableDatabase();

        Log.e("set_option", opt+" "+id);
        db.execSQL("UPDATE mcq SET selected_options = ? WHERE _id = ?",
                new Object[]{String.valueOf(opt), String.valueOf(id)});
        db.close();
    }

    /**
     * Does the same as set_option, but on extra_study rows.
     */
    public void set_extraoption(String opt, String id) {

        SQLiteDatabase db = getWritableDatabase();

        Log.e("set_option", opt+" "+id);
        db.execSQL("UPDATE extra_study SET selected_options = ? WHERE _id = ?",
                new Object[]{String.valueOf(opt), String.valueOf(id)});
        db.close();
    }

    /**
     * Clears the answer, attempt and result of one mcq row, and only when subject, chapter, topic
     * and id all match. A row whose topic differs is left untouched even if its _id matches.
     */
    public void reset_mcqs(String sub, String chap, String top, String id) {

        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("UPDATE mcq SET selected_options = null" +" , attempt = null"+" , result = null"+" WHERE subject = ? AND chapter = ? AND topic = ? AND _id = ?",
                new Object[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(top), String.valueOf(id)});
        db.close();
    }

    /**
     * Has no WHERE clause, so it clears the answer state of every extra_study row at once.
     */
    public void reset_extra_mcqs() {

        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("UPDATE extra_study SET selected_options = null" +" , attempt = null"+" , result = null");
        db.close();
    }

    /**
     * Reads the same column as get_solution.
     */
    public String get_option(String id) {

        SQLiteDatabase db = getReadableDatabase();

        String result = "";

        Cursor c = db.rawQuery("SELECT selected_options FROM mcq WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("selected_options"));
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * The extra_study counterpart of get_option.
     */
    public String get_extraoption(String id) {

        SQLiteDatabase db = getReadableDatabase();

        String result = "";

        Cursor c = db.rawQuery("SELECT selected_options FROM extra_study WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("selected_options"));
        }
        c.close();
        db.close();
        return result;
    }


    /**
     * Matches on the chapter name alone, so chapters with the same name under different subjects
     * all add their ids to the list.
     */
    public ArrayList<String> get_chaterid(String sub, String chapter) {

        SQLiteDatabase db = getReadableDatabase();

        ArrayList<String> chapterId = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT _id FROM chapters WHERE chapter = ?", new String[]{String.valueOf(chapter)});
            if (c != null && c.getCount()!=0) {
                    c.moveToFirst();
                    do {
                        chapterId.add(c.getString(c.getColumnIndex("_id")));
                    } while (c.moveToNext());
                }
        } finally {
            if (c != null) {
                c.close();
                db.close();
            }

        }
        return chapterId;
    }

    /**
     * Returns 1 if the note's id appears in the headings table and 0 otherwise. It looks only at
     * bookmarked_notes_headings, not bookmarked_notes.
     */
    public int check_bookmarked_note(String id) {

        SQLiteDatabase db = getReadableDatabase();
        int bookmarked = 0;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT heading FROM bookmarked_notes_headings WHERE note_id = ?", new String[]{String.valueOf(id)});
            if (c.getCount() != 0) {
                bookmarked = 1;
            } else {
                bookmarked = 0;
            }
        } finally {
            if (c != null) {
                c.close();
                db.close();
            }

        }
        Log.e("check_bookmarked", String.valueOf(bookmarked));
        return bookmarked;
    }

    /**
     * Same flag as check_bookmarked_note, but for question ids in bookmarked_mcq_headings.
     */
    public int check_bookmarked_question(String id) {

        SQLiteDatabase db = getReadableDatabase();
        int bookmarked = 0;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT heading FROM bookmarked_mcq_headings WHERE mcq_id = ?", new String[]{String.valueOf(id)});
            if (c.getCount() != 0) {
                bookmarked = 1;
            } else {
                bookmarked = 0;
            }
        } finally {
            c.close();
            db.close();
        }
        Log.e("check_bookmarked", String.valueOf(bookmarked));
        return bookmarked;
    }

    /**
     * The arguments arrive as chapter, subject, id but are bound as subject, chapter, id to match
     * the placeholders. This method does not close the database it opens.
     */
    public void set_Topic_Attempt(String chap, String sub, String id){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update topics set attempt = '1' where subject = ? and chapter = ? and _id = ?",
                new Object[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(id)});
    }

    /**
     * Chapters use the attempt value '2' here and '1' in set_chapter_Attempt1; get_chapterattempt
     * returns whichever string was stored last.
     */
    public void set_chapter_Attempt(String sub, String chap){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update chapters set attempt = '2' where subject = ? and chapter = ?",
                new Object[]{String.valueOf(sub), String.valueOf(chap)});
    }

    /**
     * Targets a single chapter by _id; the sub and chap arguments play no part in the update.
     */
    public void set_chapter_Attempt1(String id, String sub, String chap){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update chapters set attempt = '1' where _id = ?", new Object[]{String.valueOf(id)});
    }

    /**
     * Returns the stored attempt string of one chapter, which is null when the column has never
     * been set.
     */
    public String get_chapterattempt(String id) {

        SQLiteDatabase db = getReadableDatabase();

        String attempt = "";

        Cursor c = db.rawQuery("SELECT attempt FROM chapters WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            attempt = c.getString(c.getColumnIndex("attempt"));
        }
        c.close();
        db.close();
        return attempt;
    }


    /**
     * Marks one mcq row as attempted with the string '1'; get_question_attempt reads that value
     * back.
     */
    public void set_question_attempt(String id){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update mcq set attempt = '1' where _id = ?", new Object[]{String.valueOf(id)});
    }

    public void set_extraquestion_attempt(String id){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update extra_study set attempt = '1' where _id = ?", new Object[]{String.valueOf(id)});
    }

    /**
     * Returns an empty string when no row has this id, null when the row's attempt is NULL, and
     * the stored flag otherwise.
     */
    public String get_question_attempt(String id){

        SQLiteDatabase db = getReadableDatabase();
        String attempt="";
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT attempt FROM mcq WHERE _id = ?", new String[]{String.valueOf(id)});
            if (c.getCount() != 0) {
               c.moveToFirst();
               attempt = c.getString(c.getColumnIndex("attempt"));
            }
        } finally {
            c.close();
            db.close();
        }
        return attempt;
    }

    /**
     * Works like get_question_attempt, but reads extra_study.
     */
    public String get_extraquestion_attempt(String id){

        SQLiteDatabase db = getReadableDatabase();
        String attempt="";
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT attempt FROM extra_study WHERE _id = ?", new String[]{String.valueOf(id)});
            if (c.getCount() != 0) {
                c.moveToFirst();
                attempt = c.getString(c.getColumnIndex("attempt"));
            }
        } finally {
            c.close();
            db.close();
        }
        return attempt;
    }

    /**
     * Stores '1' in the result column of one mcq row; reset_mcqs sets it back to null.
     */
    public void set_result(String id){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update mcq set result = '1' where _id = ?", new Object[]{String.valueOf(id)});
    }

    public void set_extraresult(String id){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update extra_study set result = '1' where _id = ?", new Object[]{String.valueOf(id)});
    }

    public String get_result(String id) {

        SQLiteDatabase db = getReadableDatabase();
        String result = "";
        Cursor c = db.rawQuery("SELECT result FROM mcq WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("result"));
        }
        // Guarded because android.util.Log throws on a null message, and result is null for rows
        // whose result was never set.
        if (result != null){
            Log.e("final_results", result);
        }
        c.close();
        db.close();

        return result;
    }

    /**
     * The extra_study counterpart of get_result, with the same null handling.
     */
    public String get_extraresult(String id) {

        SQLiteDatabase db = getReadableDatabase();
        String result = "";
        Cursor c = db.rawQuery("SELECT result FROM extra_study WHERE _id = ?", new String[]{String.valueOf(id)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("result"));
        }
        if (result != null){
            Log.e("final_results", result);
        }
        c.close();
        db.close();

        return result;
    }

    /**
     * Returns the _id values of a topic's questions, in cursor order, in an array sized from
     * getCount. With 3 matching rows the array has length 3 and i fills slots 0 to 2; with none it
     * stays a zero-length array.
     */
    public String[] get_question_no(String sub, String chap, String top){

        SQLiteDatabase db = getReadableDatabase();
        int i = 0;
        String[] quest_no = new String[0];
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT _id FROM mcq WHERE subject = ? AND chapter = ? AND topic = ?",
                    new String[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(top)});
            if (c != null && c.getCount() != 0) {
                quest_no = new String[c.getCount()];
                c.moveToFirst();
                do {
                    quest_no[i] = c.getString(c.getColumnIndex("_id"));
                    i++;
                } while (c.moveToNext());
            }
        } finally {
            db.close();
            c.close();
        }
        return quest_no;
    }

    /**
     * Same as get_question_no, but over extra_study rows.
     */
    public String[] get_extraquestion_no(String sub, String chap, String top){

        SQLiteDatabase db = getReadableDatabase();
        int i = 0;
        String[] quest_no = new String[0];
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT _id FROM extra_study WHERE subject = ? AND chapter = ? AND topic = ?",
                    new String[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(top)});
            if (c != null && c.getCount() != 0) {
                quest_no = new String[c.getCount()];
                c.moveToFirst();
                do {
                    quest_no[i] = c.getString(c.getColumnIndex("_id"));
                    i++;
                } while (c.moveToNext());
            }
        } finally {
            db.close();
            c.close();
        }
        return quest_no;
    }

    /**
     * Lists the notes of one subject, chapter and topic. The index i doubles as the loop counter
     * and the position used to log the note just added.
     */
    public ArrayList<Notes_Model> get_Notes(String sub, String chap, String top){

        ArrayList<Notes_Model> notes_m = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM notes WHERE subject = ? AND chapter = ? AND topic = ?",
                    new String[]{String.valueOf(sub), String.valueOf(chap), String.valueOf(top)});
            Log.e("notes_sizess", "SELECT * FROM notes WHERE subject = '" + sub + "' AND chapter = '" + chap + "' AND topic = '" + top + "'");
            if (c != null && c.getCount()!=0) {
                c.moveToFirst();

                int i=0;

                do{
                    Notes_Model notes_model = new Notes_Model();
                    notes_model.setNote(c.getString(c.getColumnIndex("note")));
                    notes_model.setImage(c.getBlob(c.getColumnIndex("image")));
                    notes_model.setNumber(c.getString(c.getColumnIndex("_id")));
                    notes_model.setTopic(c.getString(c.getColumnIndex("topic")));
                    notes_model.setSubject(c.getString(c.getColumnIndex("subject")));
                    notes_model.setChapter(c.getString(c.getColumnIndex("chapter")));
                    notes_m.add(notes_model);

                    Log.e("notesss", notes_m.get(i).getNote());

                    c.moveToNext();
                    i++;
                }while (i<c.getCount());
            }
        }
        finally {
            if (c != null)
            {
                c.close();
            }
            db.close();
        }
        return notes_m;
    }

    /**
     * Fills only the note text, image and id from bookmarked_notes. If no row matches, the blank
     * model is returned unchanged.
     */
    public Notes_Model get_bookmarkedNotes(String id){

        SQLiteDatabase db = getReadableDatabase();
        Notes_Model notes_model = new Notes_Model();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM bookmarked_notes " + "WHERE _id = ?", new String[]{String.valueOf(id)});
            Log.e("notes", "SELECT * FROM bookmarked_notes");
            if (c != null && c.getCount()!=0) {
                c.moveToFirst();
                notes_model.setNote(c.getString(c.getColumnIndex("note")));
                notes_model.setImage(c.getBlob(c.getColumnIndex("image")));
                notes_model.setNumber(c.getString(c.getColumnIndex("_id")));
            }
        }
        finally {
            if (c != null)
            {
                c.close();
            }
            db.close();

        }
        return notes_model;
    }

    /**
     * Stores a note copy in bookmarked_notes under the note's own number as _id, returning the new
     * row id or -1 when the insert fails.
     */
    public long insert_note_bookmark(Notes_Model note) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        long notes = 0;
        cv.put("_id", note.getNumber());
        cv.put("note", note.getNote());
        cv.put("attempt", note.getAttempt());
        cv.put("image", note.getImage());
        cv.put("subject", note.getSubject());
        cv.put("chapter", note.getChapter());
        cv.put("topic", note.getTopic());
        notes = db.insert("bookmarked_notes", null, cv);
        Log.e("notes_result", String.valueOf(notes));
        db.close();

        return notes;
    }

    /**
     * Returns how many bookmarked_notes rows were removed, 0 when none had this id.
     */
    public int delete_note(String id) {

        SQLiteDatabase db = getWritableDatabase();
        int result = db.delete("bookmarked_notes", "_id = ?", new String[]{id});
        Log.e("note_delete", String.valueOf(result));
        db.close();
        return result;
    }

     public int delete_question(String id) {

        SQLiteDatabase db = getWritableDatabase();
        int result = db.delete("bookmarked_mcqs", "_id = ?", new String[]{id});
        Log.e("note_question", String.valueOf(result));
        db.close();
        return result;
    }

//Extra Study database methods


    public ArrayList<String> get_extra_topics(String chapter) {

        // DISTINCT collapses the many extra_study rows of one topic into a single entry per topic
        // name within the chapter.
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> topics = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT DISTINCT topic FROM extra_study WHERE chapter = ?", new String[]{String.valueOf(chapter)});
            if (c.getCount() != 0) {
                c.moveToFirst();
                do {
                    topics.add(c.getString(c.getColumnIndex("topic")));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
            db.close();
        }
        return topics;
    }

    /**
     * Filters by topic name alone, so same-named topics in different chapters are merged into one
     * list.
     */
    public ArrayList<Extra_Content_Model> get_extra_content(String topic) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Extra_Content_Model> extra_data = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT _id, notes, question, option1, option2, option3, option4, answer, notes_img, question_img, explaination FROM extra_study WHERE topic = ?",
                    new String[]{String.valueOf(topic)});
            if (c != null && c.getCount() != 0) {
                c.moveToFirst();
                do {
                    Extra_Content_Model extra_content_model = new Extra_Content_Model();
                    extra_content_model.setNote(c.getString(c.getColumnIndex("notes")));
                    extra_content_model.setNotes_imges(c.getBlob(c.getColumnIndex("notes_img")));
                    extra_content_model.setQuestion(c.getString(c.getColumnIndex("question")));
                    extra_content_model.setOption1(c.getString(c.getColumnIndex("option1")));
                    extra_content_model.setOption2(c.getString(c.getColumnIndex("option2")));
                    extra_content_model.setOption3(c.getString(c.getColumnIndex("option3")));
                    extra_content_model.setOption4(c.getString(c.getColumnIndex("option4")));
                    extra_content_model.setAnswer(c.getString(c.getColumnIndex("answer")));
                    extra_content_model.setQuestion_imgs(c.getBlob(c.getColumnIndex("question_img")));
                    extra_content_model.setExplaination(c.getString(c.getColumnIndex("explaination")));
                    extra_content_model.setId(c.getString(c.getColumnIndex("_id")));
                    extra_data.add(extra_content_model);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
            db.close();
        }
        return extra_data;
    }


    /**
     * Counts the topics of a chapter that are both attempted and finished. For four attempted
     * topics whose finished values are '1', '0', NULL and '1' the result is 2; "1".equals also
     * handles the NULL.
     */
    public int get_final_attempt(String sub, String chap) {

        SQLiteDatabase db = getReadableDatabase();
        int final_attempt = 0;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT finished FROM topics WHERE subject = ? and chapter = ? AND attempt = '1'",
                    new String[]{String.valueOf(sub), String.valueOf(chap)});
            if (c != null && c.getCount() != 0) {
                c.moveToFirst();
                do {
                    String answer = c.getString(c.getColumnIndex("finished"));
                    if ("1".equals(answer)) {
                        final_attempt++;
                    }
                    Log.e("final_attemptdbin", String.valueOf(final_attempt));
                } while (c.moveToNext());
            }

                Log.e("final_attemptdb", String.valueOf(final_attempt));


        } finally {
            c.close();
            db.close();
        }
            return final_attempt;
        }

        /**
         * Reads finished from the first chapter row with this name, regardless of its subject.
         */
        public String get_last_attempt(String chap){
        SQLiteDatabase db = getReadableDatabase();

        String result = "";

        Cursor c = db.rawQuery("SELECT finished FROM chapters WHERE chapter = ?", new String[]{String.valueOf(chap)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("finished"));
        }
        c.close();
        db.close();
        return result;
    }


    /**
     * The update runs on the handle from getReadableDatabase, which SQLiteOpenHelper normally
     * returns as the same writable connection. Every topic with this name is marked, whatever its
     * chapter.
     */
    public void set_finished_question(String top){

        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("UPDATE topics SET finished = '1' WHERE topic = ?", new Object[]{String.valueOf(top)});
        db.close();
    }

    /**
     * Writes '0' rather than NULL, so get_final_attempt stops counting the topic.
     */
    public void set_finished0_question(String top){

        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("UPDATE topics SET finished = '0' WHERE topic = ?", new Object[]{String.valueOf(top)});
        db.close();
    }

    /**
     * Marks a chapter finished; get_chapter_finished and get_last_attempt read the flag back.
     */
    public void set_finished_chapter(String sub, String chap){

        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("UPDATE chapters SET finished = '1' WHERE subject = ? AND chapter = ?",
                new Object[]{String.valueOf(sub), String.valueOf(chap)});
        db.close();
    }

    public String get_chapter_finished(String sub, String chap){

        SQLiteDatabase db = getReadableDatabase();
        String result = "";
        Cursor c = db.rawQuery("SELECT finished FROM chapters WHERE subject = ? AND chapter = ?",
                new String[]{String.valueOf(sub), String.valueOf(chap)});
        if (c != null) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex("finished"));
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Plain VALUES with no column list fills the columns in the table's declared order. The schema
     * must therefore order heading, note id and type as bound here for get_bookmark_haed to read
     * them back correctly.
     */
    public void insert_bookmark_header(String head, String noteid, String type){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT INTO bookmarked_notes_headings " + "VALUES (? ,?, ?)",
                new Object[]{String.valueOf(head), String.valueOf(noteid), String.valueOf(type)});
    }

    /**
     * Returns every note heading row, in table order, as Bookmarked_note_model objects.
     */
    public ArrayList<Bookmarked_note_model> get_bookmark_haed(){

        SQLiteDatabase db = getReadableDatabase();

        ArrayList<Bookmarked_note_model> bookmarked_note_models = new ArrayList<>();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT heading,note_id,type FROM bookmarked_notes_headings" , null);
                Log.e("cursor_count", String.valueOf(c.getCount()));
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    do {
                        Bookmarked_note_model bookmarked_note_model = new Bookmarked_note_model();
                        bookmarked_note_model.setNote_head(c.getString(c.getColumnIndex("heading")));
                        bookmarked_note_model.setNote_id(c.getString(c.getColumnIndex("note_id")));
                        bookmarked_note_model.setType(c.getString(c.getColumnIndex("type")));
                        bookmarked_note_models.add(bookmarked_note_model);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
            db.close();
        }
        return bookmarked_note_models;
    }

    /**
     * Removes the heading row and then the stored note copy. This works only because both tables
     * key the bookmark by the same id value.
     */
    public void delete_bookmarked__list(String id) {

        SQLiteDatabase db = getWritableDatabase();
        Log.e("Delete_quesry", "DELETE FROM bookmarked_notes_headings WHERE note_id = '" +id+ "'");
        db.execSQL("DELETE FROM bookmarked_notes_headings WHERE note_id = ?", new Object[]{String.valueOf(id)});
        this.delete_note(id);
        db.close();
    }

    //mcq bookmarks list

    public void insert_mcqbookmark_header(String head, String mcqid, String type){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT INTO bookmarked_mcq_headings " + "VALUES (? ,?, ?)",
                new Object[]{String.valueOf(head), String.valueOf(mcqid), String.valueOf(type)});
    }

    /**
     * Reuses Bookmarked_note_model for questions, putting mcq_id into the note id field.
     */
    public ArrayList<Bookmarked_note_model> get_mcqbookmark_haed(){

        SQLiteDatabase db = getReadableDatabase();

        ArrayList<Bookmarked_note_model> bookmarked_mcq_models = new ArrayList<>();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT heading,mcq_id,type FROM bookmarked_mcq_headings" , null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                do {
                    Bookmarked_note_model bookmarked_mcq_model = new Bookmarked_note_model();
                    bookmarked_mcq_model.setNote_head(c.getString(c.getColumnIndex("heading")));
                    bookmarked_mcq_model.setNote_id(c.getString(c.getColumnIndex("mcq_id")));
                    bookmarked_mcq_model.setType(c.getString(c.getColumnIndex("type")));
                    bookmarked_mcq_models.add(bookmarked_mcq_model);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
            db.close();
        }
        return bookmarked_mcq_models;
    }

    /**
     * Deletes from bookmarked_mcq_headings and then from bookmarked_mcqs through delete_question,
     * using one id for both tables.
     */
    public void delete_mcqbookmarked__list(String id) {

        SQLiteDatabase db = getWritableDatabase();
        Log.e("Delete_quesry", "DELETE FROM bookmarked_mcq_headings WHERE mcq_id = '" +id+ "'");
        db.execSQL("DELETE FROM bookmarked_mcq_headings WHERE mcq_id = ?", new Object[]{String.valueOf(id)});
        this.delete_question(id);
        db.close();
    }

//Extra_Study result database methods

    public long insert_extra_study_result(ExtraStudyResultModel extraStudyResultModel){

            // No id is supplied, so SQLite assigns a new row for each call; repeated results for
            // the same topic pile up as separate rows.
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            long result = 0;
            contentValues.put("topic", extraStudyResultModel.getTopic_name());
            contentValues.put("correct_answer", extraStudyResultModel.getCorrect_ans());
            contentValues.put("incorrect_answer", extraStudyResultModel.getIncorrect_ans());
            contentValues.put("total_marks", extraStudyResultModel.getTotal_answer());
            // Returns the assigned row id, or -1 when the insert fails.
            result = db.insert("extra_study_result", null, contentValues);
            Log.e("extra_study_result", String.valueOf(result));
            db.close();

            return result;
    }

    /**
     * Returns every stored extra study result in table order.
     */
    public ArrayList<ExtraStudyResultModel> getExtraStudyResult(){

        SQLiteDatabase db = getReadableDatabase();

        ArrayList<ExtraStudyResultModel> extraStudyResultModels = new ArrayList<>();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM extra_study_result" , null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                do {
                    ExtraStudyResultModel extraStudyResultModel = new ExtraStudyResultModel();
                    extraStudyResultModel.setTopic_name(c.getString(c.getColumnIndex("topic")));
                    // The counts are read with getInt, so a NULL in these columns comes back as 0.
                    extraStudyResultModel.setCorrect_ans(c.getInt(c.getColumnIndex("correct_answer")));
                    extraStudyResultModel.setIncorrect_ans(c.getInt(c.getColumnIndex("incorrect_answer")));
                    extraStudyResultModel.setTotal_answer(c.getInt(c.getColumnIndex("total_marks")));
                    extraStudyResultModels.add(extraStudyResultModel);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
            db.close();
        }
        return extraStudyResultModels;
    }


}
