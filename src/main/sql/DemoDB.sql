-- DemoDB.sql : source of the bundled asset DemoDB.sqlite
-- Build: sqlite3 target/assets/DemoDB.sqlite < src/main/sql/DemoDB.sql
-- Schema follows what dbhelper/DBHelper.java reads and writes.
-- All study content below is small original sample material.

PRAGMA user_version = 1;

BEGIN TRANSACTION;

-- Android locale table (normally created by SQLiteDatabase on first writable open).
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

------------------------------------------------------------------------
-- Schema
------------------------------------------------------------------------
CREATE TABLE subjects (
    _id          INTEGER PRIMARY KEY,
    subject_name TEXT NOT NULL
);

-- attempt/finished are text flags: '0' at start; the app writes '1' or '2'.
CREATE TABLE chapters (
    _id      INTEGER PRIMARY KEY,
    subject  TEXT NOT NULL,
    chapter  TEXT NOT NULL UNIQUE,
    attempt  TEXT DEFAULT '0',
    finished TEXT DEFAULT '0',
    image    TEXT
);

CREATE TABLE topics (
    _id      INTEGER PRIMARY KEY,
    subject  TEXT NOT NULL,
    chapter  TEXT NOT NULL,
    topic    TEXT NOT NULL UNIQUE,
    attempt  TEXT DEFAULT '0',
    finished TEXT DEFAULT '0'
);

-- note is simple HTML; its first <b> element is used as the bookmark heading.
CREATE TABLE notes (
    _id     INTEGER PRIMARY KEY,
    subject TEXT NOT NULL,
    chapter TEXT NOT NULL,
    topic   TEXT NOT NULL,
    note    TEXT NOT NULL,
    image   BLOB
);

-- topic is the notes topic name T (the test is listed in topics as "T mcq").
-- answer is the exact text of one option; the column name "explaination" is as the app spells it.
CREATE TABLE mcq (
    _id              INTEGER PRIMARY KEY,
    subject          TEXT NOT NULL,
    chapter          TEXT NOT NULL,
    topic            TEXT NOT NULL,
    question         TEXT NOT NULL,
    option1          TEXT,
    option2          TEXT,
    option3          TEXT,
    option4          TEXT,
    answer           TEXT,
    image            BLOB,
    ans_image        BLOB,
    explaination     TEXT,
    selected_options TEXT,
    attempt          TEXT,
    result           TEXT
);

-- Bookmark tables start empty. _id is the PRIMARY KEY, so bookmarking the same
-- item twice makes SQLiteDatabase.insert return -1.
CREATE TABLE bookmarked_notes (
    _id     INTEGER PRIMARY KEY,
    note    TEXT,
    attempt TEXT,
    image   BLOB,
    subject TEXT,
    chapter TEXT,
    topic   TEXT
);

CREATE TABLE bookmarked_mcqs (
    _id         INTEGER PRIMARY KEY,
    question    TEXT,
    option1     TEXT,
    option2     TEXT,
    option3     TEXT,
    option4     TEXT,
    answer      TEXT,
    image       BLOB,
    explanation TEXT,
    ans_image   BLOB,
    subject     TEXT,
    chapter     TEXT,
    topic       TEXT
);

-- Exactly three columns in this order: the app inserts with VALUES (?, ?, ?).
CREATE TABLE bookmarked_notes_headings (
    heading TEXT,
    note_id TEXT,
    type    TEXT
);

CREATE TABLE bookmarked_mcq_headings (
    heading TEXT,
    mcq_id  TEXT,
    type    TEXT
);

-- Extra study: a topic is either all notes rows (question NULL) or all
-- question rows (notes NULL). subject is always 'Extra Study'.
CREATE TABLE extra_study (
    _id              INTEGER PRIMARY KEY,
    subject          TEXT NOT NULL,
    chapter          TEXT NOT NULL,
    topic            TEXT NOT NULL,
    notes            TEXT,
    notes_img        BLOB,
    question         TEXT,
    option1          TEXT,
    option2          TEXT,
    option3          TEXT,
    option4          TEXT,
    answer           TEXT,
    question_img     BLOB,
    explaination     TEXT,
    selected_options TEXT,
    attempt          TEXT,
    result           TEXT
);

CREATE TABLE extra_study_result (
    _id              INTEGER PRIMARY KEY AUTOINCREMENT,
    topic            TEXT,
    correct_answer   INTEGER,
    incorrect_answer INTEGER,
    total_marks      INTEGER
);

------------------------------------------------------------------------
-- Subjects
------------------------------------------------------------------------
INSERT INTO subjects (_id, subject_name) VALUES
 (1, 'Childhood and Growing Up'),
 (2, 'Pedagogy of Teaching');

------------------------------------------------------------------------
-- Chapters (first chapter of a subject has the lowest _id)
------------------------------------------------------------------------
INSERT INTO chapters (_id, subject, chapter, attempt, finished, image) VALUES
 (1, 'Childhood and Growing Up', 'Growth and Development',   '0', '0', NULL),
 (2, 'Childhood and Growing Up', 'Learning and the Learner', '0', '0', NULL),
 (3, 'Pedagogy of Teaching',     'Methods of Teaching',      '0', '0', NULL),
 (4, 'Pedagogy of Teaching',     'Assessment for Learning',  '0', '0', NULL);

------------------------------------------------------------------------
-- Topics: per chapter a notes topic T, then its test "T mcq"
------------------------------------------------------------------------
INSERT INTO topics (_id, subject, chapter, topic, attempt, finished) VALUES
 (1, 'Childhood and Growing Up', 'Growth and Development',   'Stages of Development',         '0', '0'),
 (2, 'Childhood and Growing Up', 'Growth and Development',   'Stages of Development mcq',     '0', '0'),
 (3, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning',          '0', '0'),
 (4, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning mcq',      '0', '0'),
 (5, 'Pedagogy of Teaching',     'Methods of Teaching',      'Learner Centred Methods',       '0', '0'),
 (6, 'Pedagogy of Teaching',     'Methods of Teaching',      'Learner Centred Methods mcq',   '0', '0'),
 (7, 'Pedagogy of Teaching',     'Assessment for Learning',  'Evaluation Techniques',         '0', '0'),
 (8, 'Pedagogy of Teaching',     'Assessment for Learning',  'Evaluation Techniques mcq',     '0', '0');

------------------------------------------------------------------------
-- Notes (ids 1..)
------------------------------------------------------------------------
INSERT INTO notes (_id, subject, chapter, topic, note, image) VALUES
 (1, 'Childhood and Growing Up', 'Growth and Development', 'Stages of Development',
  '<b>Growth and development</b><br>Growth means an increase in size, such as height and weight, and can be measured. Development is a wider change in skills and behaviour. It goes on through life, follows a general order and differs in speed from child to child.', NULL),
 (2, 'Childhood and Growing Up', 'Growth and Development', 'Stages of Development',
  '<b>Piaget''s stages</b><br>1. Sensorimotor (birth to 2 years): learning through the senses and movement.<br>2. Preoperational (2 to 7 years): use of symbols and language.<br>3. Concrete operational (7 to 11 years): logical thought about real objects.<br>4. Formal operational (11 years on): abstract reasoning.', NULL),
 (3, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning',
  '<b>Conditioning</b><br>In classical conditioning a neutral signal becomes linked with a natural response. In operant conditioning behaviour that is followed by reinforcement is likely to be repeated, and behaviour that is not reinforced tends to fade.', NULL),
 (4, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning',
  '<b>Constructivism</b><br>Learners build their own understanding by linking new ideas to what they already know. Social interaction and guided support from a teacher or peer help a child do more than the child could do alone.', NULL),
 (5, 'Pedagogy of Teaching', 'Methods of Teaching', 'Learner Centred Methods',
  '<b>Project method</b><br>Pupils take up a real task, plan it, carry it out and judge the result. The teacher acts as a guide. The method links school work with life and builds cooperation.', NULL),
 (6, 'Pedagogy of Teaching', 'Methods of Teaching', 'Learner Centred Methods',
  '<b>Discussion and inquiry</b><br>In discussion pupils share views on a topic under the teacher''s guidance. In inquiry learning they ask questions, collect evidence and draw their own conclusions, which builds thinking skills.', NULL),
 (7, 'Pedagogy of Teaching', 'Assessment for Learning', 'Evaluation Techniques',
  '<b>Formative and summative assessment</b><br>Formative assessment happens during teaching and gives feedback to improve learning. Summative assessment comes at the end of a unit or term and sums up what has been achieved.', NULL),
 (8, 'Pedagogy of Teaching', 'Assessment for Learning', 'Evaluation Techniques',
  '<b>Qualities of a good test</b><br>Validity: the test measures what it is meant to measure.<br>Reliability: it gives consistent results.<br>Objectivity: scoring does not depend on the examiner.<br>Usability: it is easy to give and to score.', NULL);

------------------------------------------------------------------------
-- MCQs (ids 101..); topic = notes topic name without " mcq"
------------------------------------------------------------------------
INSERT INTO mcq (_id, subject, chapter, topic, question, option1, option2, option3, option4, answer, image, ans_image, explaination, selected_options, attempt, result) VALUES
 (101, 'Childhood and Growing Up', 'Growth and Development', 'Stages of Development',
  'Which of these describes growth rather than development?',
  'Learning to share toys', 'Increase in height', 'Improved reasoning', 'Better use of language',
  'Increase in height', NULL, NULL,
  'Growth is a measurable change in size; the other choices are changes in skills.', NULL, NULL, NULL),
 (102, 'Childhood and Growing Up', 'Growth and Development', 'Stages of Development',
  'In Piaget''s theory, logical thinking about concrete objects begins in which stage?',
  'Sensorimotor', 'Preoperational', 'Concrete operational', 'Formal operational',
  'Concrete operational', NULL, NULL,
  'The concrete operational stage (about 7 to 11 years) brings logic about real objects.', NULL, NULL, NULL),
 (103, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning',
  'Behaviour that is followed by reinforcement is likely to be',
  'Repeated', 'Forgotten at once', 'Punished', 'Ignored by the learner',
  'Repeated', NULL, NULL,
  'This is the main idea of operant conditioning.', NULL, NULL, NULL),
 (104, 'Childhood and Growing Up', 'Learning and the Learner', 'Theories of Learning',
  'According to constructivism, learners gain knowledge mainly by',
  'Copying notes', 'Listening only', 'Memorising facts', 'Building on what they already know',
  'Building on what they already know', NULL, NULL,
  'Constructivism holds that learners actively build understanding from earlier knowledge.', NULL, NULL, NULL),
 (105, 'Pedagogy of Teaching', 'Methods of Teaching', 'Learner Centred Methods',
  'In the project method the role of the teacher is mainly that of a',
  'Lecturer', 'Guide', 'Examiner', 'Spectator',
  'Guide', NULL, NULL,
  'Pupils plan and carry out the project while the teacher guides them.', NULL, NULL, NULL),
 (106, 'Pedagogy of Teaching', 'Methods of Teaching', 'Learner Centred Methods',
  'Inquiry learning mainly develops the pupil''s',
  'Handwriting', 'Speed of reading aloud', 'Thinking skills', 'Rote memory',
  'Thinking skills', NULL, NULL,
  'Asking questions and weighing evidence builds thinking skills.', NULL, NULL, NULL),
 (107, 'Pedagogy of Teaching', 'Assessment for Learning', 'Evaluation Techniques',
  'Assessment carried out during teaching to improve learning is called',
  'Summative assessment', 'Placement assessment', 'Final examination', 'Formative assessment',
  'Formative assessment', NULL, NULL,
  'Formative assessment gives feedback while learning is still going on.', NULL, NULL, NULL),
 (108, 'Pedagogy of Teaching', 'Assessment for Learning', 'Evaluation Techniques',
  'A test that gives consistent results each time it is used is said to be',
  'Reliable', 'Valid', 'Objective', 'Usable',
  'Reliable', NULL, NULL,
  'Reliability means consistency of results.', NULL, NULL, NULL);

------------------------------------------------------------------------
-- Extra study (ids 1001..), five chapters "Withdraw N Points"
------------------------------------------------------------------------
INSERT INTO extra_study (_id, subject, chapter, topic, notes, notes_img, question, option1, option2, option3, option4, answer, question_img, explaination, selected_options, attempt, result) VALUES
 -- Withdraw 70 Points
 (1001, 'Extra Study', 'Withdraw 70 Points', 'Inclusive Education',
  '<b>Meaning of inclusion</b><br>Inclusive education means that all children, including those with special needs, learn together in the same school and classroom with the support they need.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1002, 'Extra Study', 'Withdraw 70 Points', 'Inclusive Education',
  '<b>Supporting every learner</b><br>Teachers can adapt materials, use peer support, give extra time and use many ways of presenting a lesson so that each child can take part.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1003, 'Extra Study', 'Withdraw 70 Points', 'Inclusive Education Quiz',
  NULL, NULL,
  'Inclusive education means that children with special needs',
  'Study in separate schools', 'Learn in the same classroom as others', 'Study only at home', 'Are kept out of school',
  'Learn in the same classroom as others', NULL,
  'Inclusion brings all learners into a common classroom with support.', NULL, NULL, NULL),
 (1004, 'Extra Study', 'Withdraw 70 Points', 'Inclusive Education Quiz',
  NULL, NULL,
  'Which practice best supports an inclusive classroom?',
  'One fixed way of teaching', 'Seating by marks', 'Peer support and adapted materials', 'Frequent punishment',
  'Peer support and adapted materials', NULL,
  'Adapting lessons and using peer help lets every child take part.', NULL, NULL, NULL),
 -- Withdraw 140 Points
 (1005, 'Extra Study', 'Withdraw 140 Points', 'Classroom Management',
  '<b>Setting routines</b><br>Clear rules and routines, agreed early in the year, save time and help pupils know what is expected of them.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1006, 'Extra Study', 'Withdraw 140 Points', 'Classroom Management',
  '<b>Positive discipline</b><br>Praise for good behaviour, calm correction and fair, consistent responses work better than fear or harsh punishment.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1007, 'Extra Study', 'Withdraw 140 Points', 'Classroom Management Quiz',
  NULL, NULL,
  'What is the main benefit of clear classroom routines?',
  'Longer lessons', 'Less homework', 'More tests', 'Pupils know what is expected',
  'Pupils know what is expected', NULL,
  'Routines make expectations clear and save teaching time.', NULL, NULL, NULL),
 (1008, 'Extra Study', 'Withdraw 140 Points', 'Classroom Management Quiz',
  NULL, NULL,
  'Positive discipline relies mainly on',
  'Praise and consistent responses', 'Harsh punishment', 'Ignoring all behaviour', 'Public scolding',
  'Praise and consistent responses', NULL,
  'Positive discipline encourages good behaviour instead of using fear.', NULL, NULL, NULL),
 -- Withdraw 210 Points
 (1009, 'Extra Study', 'Withdraw 210 Points', 'Educational Technology',
  '<b>Teaching aids</b><br>Audio, visual and audio-visual aids such as charts, models, recordings and videos make lessons concrete and hold attention.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1010, 'Extra Study', 'Withdraw 210 Points', 'Educational Technology',
  '<b>Digital learning</b><br>Computers and the internet allow self-paced practice, quick feedback and access to many resources, but they need planning by the teacher.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1011, 'Extra Study', 'Withdraw 210 Points', 'Educational Technology Quiz',
  NULL, NULL,
  'A video shown in class is an example of which kind of aid?',
  'Audio aid', 'Visual aid', 'Audio-visual aid', 'Printed aid',
  'Audio-visual aid', NULL,
  'A video uses both sound and pictures.', NULL, NULL, NULL),
 (1012, 'Extra Study', 'Withdraw 210 Points', 'Educational Technology Quiz',
  NULL, NULL,
  'One advantage of computer-based practice is',
  'Quick feedback to the learner', 'No need for a teacher plan', 'No need for reading', 'Fixed pace for all',
  'Quick feedback to the learner', NULL,
  'Software can check answers at once and let pupils work at their own pace.', NULL, NULL, NULL),
 -- Withdraw 297 Points
 (1013, 'Extra Study', 'Withdraw 297 Points', 'Guidance and Counselling',
  '<b>Guidance</b><br>Guidance helps a pupil understand personal abilities and interests so that wise choices can be made in study, career and personal life.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1014, 'Extra Study', 'Withdraw 297 Points', 'Guidance and Counselling',
  '<b>Counselling</b><br>Counselling is a one-to-one helping relationship in which a trained person listens and helps the pupil work through a problem.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1015, 'Extra Study', 'Withdraw 297 Points', 'Guidance and Counselling Quiz',
  NULL, NULL,
  'Helping a pupil choose a suitable career is part of',
  'Punishment', 'Guidance', 'Examination', 'Drill',
  'Guidance', NULL,
  'Vocational choice is a main area of guidance.', NULL, NULL, NULL),
 (1016, 'Extra Study', 'Withdraw 297 Points', 'Guidance and Counselling Quiz',
  NULL, NULL,
  'Counselling is best described as',
  'A written test', 'A group lecture', 'A school rule', 'A one-to-one helping relationship',
  'A one-to-one helping relationship', NULL,
  'A counsellor works with the pupil individually.', NULL, NULL, NULL),
 -- Withdraw 368 Points
 (1017, 'Extra Study', 'Withdraw 368 Points', 'Value Education',
  '<b>Why value education</b><br>Value education builds honesty, respect, kindness and responsibility so that pupils grow into good citizens.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1018, 'Extra Study', 'Withdraw 368 Points', 'Value Education',
  '<b>Teaching values</b><br>Values are learnt best through the example of teachers, stories, group work and daily school life rather than through lectures alone.',
  NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (1019, 'Extra Study', 'Withdraw 368 Points', 'Value Education Quiz',
  NULL, NULL,
  'Values are learnt best through',
  'The teacher''s own example', 'Lectures alone', 'Strict tests', 'Copying from books',
  'The teacher''s own example', NULL,
  'Pupils copy what they see adults do.', NULL, NULL, NULL),
 (1020, 'Extra Study', 'Withdraw 368 Points', 'Value Education Quiz',
  NULL, NULL,
  'Which of these is a core aim of value education?',
  'Higher marks only', 'Faster reading', 'Responsible citizenship', 'Less homework',
  'Responsible citizenship', NULL,
  'Value education aims to form honest and responsible citizens.', NULL, NULL, NULL);

COMMIT;
