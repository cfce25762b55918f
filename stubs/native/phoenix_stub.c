/*
 * Stand-in for the native library "phoenix" (libphoenix.so), the program's document engine and
 * renderer, which is not part of this project and can't be had. ApplWrapper.initPhoenix loads
 * this library unchanged through java.library.path.
 *
 * It binds every native method of the classes that the engine implements and answers each with the
 * plainest value of its return type (0, false, null, an empty array). Arguments are ignored. Only
 * where the Java code uses the answer at once does a method return the plainest object that lets
 * that code go on; each such method says why. It renders nothing and computes nothing. It keeps
 * what the program reads back: each execution context gets a handle of its own, and each document
 * holds its problems (with the names the user gives them) and pages, one page the current one, the
 * apps and questions put on each page, whether it changed since it was saved, a copy of its
 * settings, its copyright record and its intended page size (kept for the run by the path of the
 * file it was saved to, and given back when that file is opened). The page, problem and app
 * commands change them and report back through HostApplication, and say which of them can be done
 * now. Cut or copied pages and problems are kept for pasting. One script app is held, which the
 * insert-script command adds, with its text, title and minimum API level, so that the script
 * editor can open and save it. Document files hold only their questions (ids and kinds), as the
 * XML the question extractor hands back, which it reads from a file's bytes; opening a .tns file
 * puts them back; a file not named .tns does not open. The edition flags (classroom edition, CAS)
 * come from the same jar manifest flags the Java side reads when no library is loaded, and the
 * licence check is answered as on. Built a second time with PHOENIX_EXACT defined it is
 * libphoenixexact.so, the name ApplWrapper loads for the exact handheld type.
 *
 * Built by build.sh next to this file.
 */
#include <jni.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* An empty array of the given element class. */
static jobjectArray empty_array(JNIEnv *env, const char *elementClass)
{
    jclass c = (*env)->FindClass(env, elementClass);
    return c == NULL ? NULL : (*env)->NewObjectArray(env, 0, c, NULL);
}

/* A new object made by the constructor of the given signature. */
static jobject new_object(JNIEnv *env, const char *className, const char *ctorSig, ...)
{
    jclass c = (*env)->FindClass(env, className);
    jmethodID ctor;
    jobject o;
    va_list args;
    if (c == NULL) {
        return NULL;
    }
    ctor = (*env)->GetMethodID(env, c, "<init>", ctorSig);
    if (ctor == NULL) {
        return NULL;
    }
    va_start(args, ctorSig);
    o = (*env)->NewObjectV(env, c, ctor, args);
    va_end(args);
    return o;
}

/* The answer of a static method without arguments that returns an object. */
static jobject call_static_object(JNIEnv *env, const char *className, const char *name, const char *sig)
{
    jclass c = (*env)->FindClass(env, className);
    jmethodID m;
    if (c == NULL) {
        return NULL;
    }
    m = (*env)->GetStaticMethodID(env, c, name, sig);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m);
}

/* 1 when ApplWrapper's boolean jar manifest flag reader of the given name answers true, else 0. */
static jint jar_flag(JNIEnv *env, jclass applWrapper, const char *name)
{
    jmethodID m = (*env)->GetStaticMethodID(env, applWrapper, name, "()Z");
    if (m == NULL) {
        return 0;
    }
    return (*env)->CallStaticBooleanMethod(env, applWrapper, m) ? 1 : 0;
}

/*
 * The documents, by their execution context. A document holds problems of pages, one page the
 * current one; a new one holds one problem of one page. A page holds the apps put on it (at most
 * MAX_APPS, as a page layout holds), each an app or a question; a problem holds the name the user
 * gave it ("" while none). Each page has an id of its own for the whole run, so that the current
 * page and the questions on a page stay the same when pages move. A document also keeps whether
 * it changed since it was last saved, a copy of its settings, its copyright record and its
 * intended page size. The commands that change a document report it to the program's
 * HostApplication, as the engine does.
 */
#define MAX_DOCS 256
#define MAX_PROBLEMS 30
#define MAX_PAGES 50
#define MAX_APPS 4
#define MAX_NAME 256
enum { NO_APP, APP, QUESTION };
struct page {
    int id;
    int apps[MAX_APPS];
    int kinds[MAX_APPS]; /* a question's kind: the question picker's command for it */
};
struct size {
    jint width, height; /* 0 by 0 while none is set */
    jfloat density;
};
struct problem {
    int pages;
    struct page page[MAX_PAGES];
    char name[MAX_NAME];
};
static struct doc {
    jlong context;
    int problems;
    struct problem problem[MAX_PROBLEMS];
    int current;      /* the id of the current page */
    int changed;
    jobject settings; /* a global reference, NULL until set or first read */
    jint copyright_type;
    jobject copyright[4]; /* author, year, owner and note: global references, NULL until set */
    struct size size;     /* the intended page size */
} docs[MAX_DOCS];
static int last_page_id;

/* What was cut or copied last: a page (clip's first page) or a problem. */
static enum { CLIP_NONE, CLIP_PAGE, CLIP_PROBLEM } clip_kind;
static struct problem clip;

static void new_page(struct page *p)
{
    memset(p, 0, sizeof *p);
    p->id = ++last_page_id;
}

static struct doc *doc_of(JNIEnv *env, jlong context)
{
    struct doc *d = &docs[context % MAX_DOCS];
    int i;
    if (d->context != context || d->problems == 0) {
        if (d->settings != NULL) {
            (*env)->DeleteGlobalRef(env, d->settings);
        }
        for (i = 0; i < 4; i++) {
            if (d->copyright[i] != NULL) {
                (*env)->DeleteGlobalRef(env, d->copyright[i]);
            }
        }
        memset(d, 0, sizeof *d);
        d->context = context;
        d->problems = 1;
        d->problem[0].pages = 1;
        new_page(&d->problem[0].page[0]);
        d->current = d->problem[0].page[0].id;
    }
    return d;
}

/* The number of pages in the problems before the given one (problems count from 1). */
static int pages_before(struct doc *d, int problem)
{
    int n = 0, i;
    for (i = 1; i < problem; i++) {
        n += d->problem[i - 1].pages;
    }
    return n;
}

/* The place of the current page: its problem and its page in it, both from 1. */
static void current_of(struct doc *d, int *problem, int *page)
{
    int i, j;
    for (i = 0; i < d->problems; i++) {
        for (j = 0; j < d->problem[i].pages; j++) {
            if (d->problem[i].page[j].id == d->current) {
                *problem = i + 1;
                *page = j + 1;
                return;
            }
        }
    }
    *problem = 1;
    *page = 1;
}

static struct page *current_page(struct doc *d)
{
    int p, c;
    current_of(d, &p, &c);
    return &d->problem[p - 1].page[c - 1];
}

/* The page at the given place in the whole document (from 1) and its problem and page, or NULL. */
static struct page *page_in_document(struct doc *d, int index, int *problem, int *page)
{
    int i;
    for (i = 0; i < d->problems && index > 0; i++) {
        if (index <= d->problem[i].pages) {
            *problem = i + 1;
            *page = index;
            return &d->problem[i].page[index - 1];
        }
        index -= d->problem[i].pages;
    }
    return NULL;
}

static void insert_page(struct problem *p, int at, const struct page *page)
{
    memmove(&p->page[at], &p->page[at - 1], (p->pages - at + 1) * sizeof p->page[0]);
    p->page[at - 1] = *page;
    p->pages++;
}

static void remove_page(struct problem *p, int at)
{
    memmove(&p->page[at - 1], &p->page[at], (p->pages - at) * sizeof p->page[0]);
    p->pages--;
}

static void insert_problem(struct doc *d, int at, const struct problem *problem)
{
    memmove(&d->problem[at], &d->problem[at - 1], (d->problems - at + 1) * sizeof d->problem[0]);
    d->problem[at - 1] = *problem;
    d->problems++;
}

static void remove_problem(struct doc *d, int at)
{
    memmove(&d->problem[at - 1], &d->problem[at], (d->problems - at) * sizeof d->problem[0]);
    d->problems--;
}

/* Calls the static HostApplication method of the given name and signature (context first). */
static void report(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass c = (*env)->FindClass(env, "com/ti/et/phoenix/jni/HostApplication");
    jmethodID m = c == NULL ? NULL : (*env)->GetStaticMethodID(env, c, name, sig);
    va_list args;
    if (m != NULL) {
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, c, m, args);
        va_end(args);
    }
}

/* Reports the current page as the selected one. */
static void report_current(JNIEnv *env, struct doc *d)
{
    int p, c;
    current_of(d, &p, &c);
    report(env, "selectCard", "(JII)V", d->context, p, c);
}

/* Deletes a problem (not the only one); the current page, if it was in it, becomes the first page
   of the problem that takes its place, or of the one before. */
static void delete_problem(JNIEnv *env, struct doc *d, int problem)
{
    int p, c;
    current_of(d, &p, &c);
    remove_problem(d, problem);
    if (p == problem) {
        p = problem <= d->problems ? problem : d->problems;
        d->current = d->problem[p - 1].page[0].id;
    }
    d->changed = 1;
    report(env, "problemDeleted", "(JI)V", d->context, problem);
    report_current(env, d);
}

/* Deletes the current page (not the only one of the document); the page after it becomes current,
   or the one before. The only page of a problem goes with its problem. */
static void delete_current_page(JNIEnv *env, struct doc *d)
{
    int p, c;
    struct problem *problem;
    current_of(d, &p, &c);
    problem = &d->problem[p - 1];
    if (problem->pages == 1) {
        delete_problem(env, d, p);
        return;
    }
    remove_page(problem, c);
    d->current = problem->page[c <= problem->pages ? c - 1 : c - 2].id;
    d->changed = 1;
    report(env, "cardDeleted", "(JII)V", d->context, p, c);
    report_current(env, d);
}

/* Puts a copy of the problem, with new page ids, after the current problem; its first page
   becomes current. */
static void add_problem(JNIEnv *env, struct doc *d, const struct problem *from)
{
    int p, c, i;
    current_of(d, &p, &c);
    insert_problem(d, p + 1, from);
    for (i = 0; i < d->problem[p].pages; i++) {
        d->problem[p].page[i].id = ++last_page_id;
    }
    d->current = d->problem[p].page[0].id;
    d->changed = 1;
    report(env, "problemAdded", "(JI)V", d->context, p + 1);
    report_current(env, d);
}

/* Puts a copy of the page, with a new id, after the current page; it becomes current. */
static void add_page(JNIEnv *env, struct doc *d, const struct page *from)
{
    int p, c;
    struct page page = *from;
    current_of(d, &p, &c);
    page.id = ++last_page_id;
    insert_page(&d->problem[p - 1], c + 1, &page);
    d->current = page.id;
    d->changed = 1;
    report(env, "cardAdded", "(JII)V", d->context, p, c + 1);
    report_current(env, d);
}

/* Makes the page at the given place in the whole document (from 1) current, if there is one. */
static void go_to_page(JNIEnv *env, struct doc *d, int index)
{
    int p, c;
    struct page *page = page_in_document(d, index, &p, &c);
    if (page != NULL) {
        d->current = page->id;
        report(env, "selectCard", "(JII)V", d->context, p, c);
    }
}

/* Puts an app (or a question of the given kind) on the current page if it has room; 1 when it did. */
static int add_app(JNIEnv *env, struct doc *d, int kind, int command)
{
    int p, c, i;
    struct page *page;
    current_of(d, &p, &c);
    page = &d->problem[p - 1].page[c - 1];
    for (i = 0; i < MAX_APPS; i++) {
        if (page->apps[i] == NO_APP) {
            page->apps[i] = kind;
            page->kinds[i] = command;
            d->changed = 1;
            report(env, "addWidget", "(JII)V", d->context, p, c);
            return 1;
        }
    }
    return 0;
}

/* The XML of a question of the kind (the question picker's command), as the question extractor
   hands it back; question_kinds has one kind of each XML, to read a document file back. */
static const char *question_xml(int kind)
{
    switch (kind) {
    case 458763: return "<qn:expn sywk=\"0\"/>";
    case 458764:
    case 458765: return "<qn:equa sywk=\"0\" prev=\"false\"/>";
    case 458767: return "<qn:coor prev=\"false\"/>";
    case 458768: return "<qn:list/>";
    case 458769: return "<qn:chem/>";
    default: return kind >= 458753 && kind <= 458760 ? "<qn:mltc type=\"1\"/>" : "<qn:open/>";
    }
}
static const int question_kinds[] = { 458752, 458753, 458763, 458764, 458767, 458768, 458769 };

/* Writes the questions of the page, each with its id (see getC1WidgetGuidBytes); counts them. */
static void write_questions(FILE *f, const struct page *p, int *count)
{
    int i;
    for (i = 0; i < MAX_APPS; i++) {
        if (p->apps[i] == QUESTION) {
            fprintf(f, "%s<wdgt guid=\"%08x0000000000000000000000%02x\"><qn:ques>%s</qn:ques></wdgt>",
                    (*count)++ == 0 ? "<doc xmlns:qn=\"urn:question\">" : "", (unsigned) p->id, i + 1,
                    question_xml(p->kinds[i]));
        }
    }
}

/* Writes the document file named: this engine holds no other page content, so the file holds the
   questions of the document's pages (or of the one page given) as the question extractor's XML,
   and is empty when there are none. 0 when it was written, -1 when it could not be. */
static jint write_document(JNIEnv *env, struct doc *d, const struct page *only, jstring name)
{
    const char *path;
    FILE *f;
    int i, j, count = 0;
    if (name == NULL || (path = (*env)->GetStringUTFChars(env, name, NULL)) == NULL) {
        return -1;
    }
    f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, name, path);
    if (f == NULL) {
        return -1;
    }
    for (i = 0; i < d->problems && only == NULL; i++) {
        for (j = 0; j < d->problem[i].pages; j++) {
            write_questions(f, &d->problem[i].page[j], &count);
        }
    }
    if (only != NULL) {
        write_questions(f, only, &count);
    }
    if (count > 0) {
        fputs("</doc>", f);
    }
    return fclose(f) == 0 ? 0 : -1;
}

/* The whole content of the file named, with a 0 after it, in a buffer to free, and its length in n;
   NULL when the file can't be read or is empty. */
static char *read_file(const char *path, long *n)
{
    FILE *f = fopen(path, "rb");
    char *bytes = NULL;
    *n = -1;
    if (f != NULL && fseek(f, 0, SEEK_END) == 0 && (*n = ftell(f)) > 0 && fseek(f, 0, SEEK_SET) == 0
            && (bytes = calloc(*n + 1, 1)) != NULL && fread(bytes, 1, *n, f) != (size_t) *n) {
        free(bytes);
        bytes = NULL;
    }
    if (f != NULL) {
        fclose(f);
    }
    return bytes;
}

/* Puts back the questions of a document file that write_document wrote: each page of them (by its
   id) as a problem of its own, with its questions in their places and of their kinds. */
static void read_document(struct doc *d, const char *path)
{
    long n;
    char *text = read_file(path, &n), *s, *q;
    unsigned id, place;
    size_t k;
    int pages = 0;
    struct page *page = NULL;
    if (text != NULL) {
        for (s = strstr(text, "<wdgt guid=\""); s != NULL; s = strstr(s + 1, "<wdgt guid=\"")) {
            if (sscanf(s, "<wdgt guid=\"%8x%*22[0]%2x\"", &id, &place) != 2 || place < 1 || place > MAX_APPS
                    || (q = strstr(s, "<qn:ques>")) == NULL) {
                continue;
            }
            if (page == NULL || page->id != (int) id) {
                if (pages == MAX_PROBLEMS) {
                    break;
                }
                d->problems = ++pages;
                memset(&d->problem[pages - 1], 0, sizeof d->problem[0]);
                d->problem[pages - 1].pages = 1;
                page = &d->problem[pages - 1].page[0];
                page->id = (int) id;
                last_page_id = page->id > last_page_id ? page->id : last_page_id;
            }
            page->apps[place - 1] = QUESTION;
            for (k = 0; k < sizeof question_kinds / sizeof question_kinds[0]; k++) {
                if (strncmp(q + 9, question_xml(question_kinds[k]), strlen(question_xml(question_kinds[k]))) == 0) {
                    page->kinds[place - 1] = question_kinds[k];
                }
            }
        }
        d->current = d->problem[0].page[0].id;
    }
    free(text);
}

/* A copy of a serializable object, written out and read back; NULL when that fails. */
static jobject copy_object(JNIEnv *env, jobject o)
{
    jobject bytes, out, in = NULL, copy = NULL;
    jbyteArray data;
    if (o == NULL) {
        return NULL;
    }
    bytes = new_object(env, "java/io/ByteArrayOutputStream", "()V");
    out = bytes == NULL ? NULL : new_object(env, "java/io/ObjectOutputStream", "(Ljava/io/OutputStream;)V", bytes);
    if (out != NULL) {
        jclass oos = (*env)->GetObjectClass(env, out);
        (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, oos, "writeObject", "(Ljava/lang/Object;)V"), o);
        (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, oos, "flush", "()V"));
    }
    if (out != NULL && !(*env)->ExceptionCheck(env)) {
        jclass baos = (*env)->GetObjectClass(env, bytes);
        data = (*env)->CallObjectMethod(env, bytes, (*env)->GetMethodID(env, baos, "toByteArray", "()[B"));
        in = new_object(env, "java/io/ObjectInputStream", "(Ljava/io/InputStream;)V",
                new_object(env, "java/io/ByteArrayInputStream", "([B)V", data));
    }
    if (in != NULL && !(*env)->ExceptionCheck(env)) {
        jclass ois = (*env)->GetObjectClass(env, in);
        copy = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, ois, "readObject", "()Ljava/lang/Object;"));
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return copy;
}

/* com.ti.eps.assessment.AssessmentReader */
/*
 * The question extractor: the questions of a document as XML. This engine keeps no page content
 * in document files, so it hands on the file's bytes as that XML, in a buffer that
 * freeQuestionBufferN frees; NULL when the file can't be read or is empty (no questions).
 */
JNIEXPORT jobject JNICALL Java_com_ti_eps_assessment_AssessmentReader_readAssessmentFileN(JNIEnv *env, jclass cls, jstring a0)
{
    const char *path;
    char *bytes;
    long n;
    jobject buffer = NULL;
    if (a0 == NULL || (path = (*env)->GetStringUTFChars(env, a0, NULL)) == NULL) {
        return NULL;
    }
    bytes = read_file(path, &n);
    (*env)->ReleaseStringUTFChars(env, a0, path);
    if (bytes != NULL) {
        buffer = (*env)->NewDirectByteBuffer(env, bytes, n);
    }
    if (buffer == NULL) {
        free(bytes);
    }
    return buffer;
}
JNIEXPORT void JNICALL Java_com_ti_eps_assessment_AssessmentReader_freeQuestionBufferN(JNIEnv *env, jclass cls, jobject a0)
{
    if (a0 != NULL) {
        free((*env)->GetDirectBufferAddress(env, a0));
    }
}

/* com.ti.et.phoenix.configPanel.ConfigPanelManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1ManagerInit(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestCreateNewCP(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestAddPhxPanel(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestGetExpandedStatus(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestSetExpandedStatus(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestDestroyCP(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_configPanel_ConfigPanelManager_CP_1TestShowCP(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.document.model.Document */
/* The intended page size each document file was last saved with, by its path, since the files hold
   only questions: opening the file in the same run gives the document that size again. */
#define MAX_FILES 64
static struct {
    char path[1024];
    struct size size;
} files[MAX_FILES];
static int last_file;
/* The saved size of the file named; with add, a new entry for it when there is none. */
static struct size *file_size(JNIEnv *env, jstring name, int add)
{
    const char *path;
    struct size *size = NULL;
    int i;
    if (name == NULL || (path = (*env)->GetStringUTFChars(env, name, NULL)) == NULL) {
        return NULL;
    }
    for (i = 0; i < MAX_FILES && size == NULL; i++) {
        size = path[0] != 0 && strcmp(files[i].path, path) == 0 ? &files[i].size : NULL;
    }
    if (size == NULL && add && strlen(path) < sizeof files[0].path) {
        i = last_file++ % MAX_FILES;
        strcpy(files[i].path, path);
        size = &files[i].size;
    }
    (*env)->ReleaseStringUTFChars(env, name, path);
    return size;
}
/* Gives the document its intended page size and reports it to the Document, as the engine does. */
static void set_size(JNIEnv *env, jobject document, struct doc *d, struct size size)
{
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, document), "updateDocumentIntendedData", "(IIFF)V");
    d->size = size;
    if (m != NULL) {
        (*env)->CallVoidMethod(env, document, m, size.width, size.height, size.density, size.density);
    }
}
/* A new document's size: the handheld or the computer page size DocumentIntendedData names. */
static void set_new_size(JNIEnv *env, jobject document, jlong context, jboolean handheld)
{
    struct size hh = { 320, 217, 96.0f }, sw = { 640, 434, 131.9587562f };
    set_size(env, document, doc_of(env, context), handheld ? hh : sw);
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_syncDocDirectoryAndNameN(JNIEnv *env, jobject self, jstring a0, jstring a1) { }
/* Writes the document to the file named (see write_document), after which it counts as unchanged;
   the file keeps the document's intended page size. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_saveDocumentN(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
    jint written = write_document(env, doc_of(env, a0), NULL, a1);
    struct size *size;
    if (written == 0) {
        doc_of(env, a0)->changed = 0;
        if ((size = file_size(env, a1, 1)) != NULL) {
            *size = doc_of(env, a0)->size;
        }
    }
    return written;
}
/* Opens the document file named: 0, with the questions it holds put back (see read_document) and
   the intended page size the file was saved with, or the invalid-format code (1) for a file not
   named .tns. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_openDocumentN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jstring a4, jboolean a5, jboolean a6, jboolean a7)
{
    const char *path;
    size_t n;
    int tns;
    struct size *size;
    if (a4 == NULL || (path = (*env)->GetStringUTFChars(env, a4, NULL)) == NULL) {
        return 1;
    }
    n = strlen(path);
    tns = n >= 4 && strcasecmp(path + n - 4, ".tns") == 0;
    if (tns) {
        read_document(doc_of(env, a0), path);
    }
    (*env)->ReleaseStringUTFChars(env, a4, path);
    if (tns && (size = file_size(env, a4, 0)) != NULL && size->width != 0) {
        set_size(env, self, doc_of(env, a0), *size);
    }
    return tns ? 0 : 1;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_checkDocumentVersion(JNIEnv *env, jobject self, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_getDocumentVersion(JNIEnv *env, jclass cls, jstring a0) { return 0; }
/* A new document has the handheld page size when made native (handheld), else the computer one. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_newDocumentN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jboolean a4)
{
    set_new_size(env, self, a0, a4);
    return 0;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_newDocumentSetViewN(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jboolean a4, jint a5)
{
    set_new_size(env, self, a0, a4);
    return 0;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_document_model_Document_setDesktopViewN(JNIEnv *env, jobject self, jlong a0, jint a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_finalizeDocumentN(JNIEnv *env, jobject self, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_registerDocumentN(JNIEnv *env, jobject self, jlong a0, jlong a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_document_model_Document_clearActionStackN(JNIEnv *env, jobject self) { }

/* com.ti.et.phoenix.gui.PhxPanel */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_gui_PhxPanel_NotifyCallbackN(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2, jint a3) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_gui_PhxPanel_NotifyIndexedCallbackN(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2, jint a3, jint a4) { }

/* com.ti.et.phoenix.jni.ApplWrapper */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deviceTypeChangedN(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_UpdateDocumentsLocation(JNIEnv *env, jclass cls, jstring a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ApplInit(JNIEnv *env, jclass cls, jobject a0, jstring a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jstring a7) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ApplUninit(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_UpdateCapsIndication(JNIEnv *env, jclass cls, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_InitGoIO(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetLogLevel(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetActiveObjectColorN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentWidgetTypeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_activateCurrentViewN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deactivateDocumentN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_removeToolBoxesN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocViewMode(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ProcessEventN(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
/* 1 for the document commands that this engine carries out (see DoCommandN) where the document
   lets them be done now, else 0. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsCommandAvailable(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct doc *d = doc_of(env, a0);
    int p, c, i, room = 0;
    current_of(d, &p, &c);
    for (i = 0; i < MAX_APPS; i++) {
        room |= d->problem[p - 1].page[c - 1].apps[i] == NO_APP;
    }
    switch (a1) {
    case 2000: return d->problem[p - 1].pages < MAX_PAGES;
    case 2001: return pages_before(d, p) + c > 1;
    case 2002: return pages_before(d, p) + c < pages_before(d, d->problems + 1);
    case 2003:
    case 2020: return pages_before(d, d->problems + 1) > 1;
    case 2005: return d->problems < MAX_PROBLEMS;
    case 2008:
    case 2021:
    case 2024: return 1;
    case 2022: return clip_kind == CLIP_PAGE && d->problem[p - 1].pages < MAX_PAGES;
    case 2023:
    case 2025: return d->problems > 1;
    case 2026: return clip_kind == CLIP_PROBLEM && d->problems < MAX_PROBLEMS;
    case 2200:
    case 2900: return room;
    default: return 0;
    }
}
/*
 * The script app that the insert-script command (2200, 2208) adds: its widget reference (0 while
 * there is none), which the script editor opens, and its text and title (global references, NULL
 * while unset), which the editor reads and saves.
 */
static jlong script_widget;
static jobject script_text;
static jobject script_title;

static jstring get_script_string(JNIEnv *env, jlong ref, jobject s)
{
    return ref != 0 && ref == script_widget && s != NULL ? (*env)->NewLocalRef(env, s) : NULL;
}

static void set_script_string(JNIEnv *env, jlong ref, jobject *s, jstring value)
{
    if (ref != 0 && ref == script_widget) {
        if (*s != NULL) {
            (*env)->DeleteGlobalRef(env, *s);
        }
        *s = value == NULL ? NULL : (*env)->NewGlobalRef(env, value);
    }
}

/*
 * The document commands: insert (2000), previous (2001), next (2002), go to (2008, the page's
 * place in the document) and delete (2003) page; new problem (2005); cut, copy and paste of a page
 * (2020-2022) and of a problem (2023 delete, 2024 copy, 2025 cut, 2026 paste, after the current
 * problem); an app (2200, with the app's command; 2207 a question) or a question (2900) put on the
 * current page. 2200 with 2208 also adds the script app (see above).
 */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_DoCommandN(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct doc *d = doc_of(env, a0);
    int p, c;
    current_of(d, &p, &c);
    if (!Java_com_ti_et_phoenix_jni_ApplWrapper_IsCommandAvailable(env, cls, a0, a1, a2)) {
        return 0;
    }
    switch (a1) {
    case 2000: {
        struct page page;
        new_page(&page);
        add_page(env, d, &page);
        break;
    }
    case 2001:
    case 2002:
        go_to_page(env, d, pages_before(d, p) + c + (a1 == 2001 ? -1 : 1));
        break;
    case 2008:
        go_to_page(env, d, a2);
        break;
    case 2020:
    case 2021:
        clip_kind = CLIP_PAGE;
        clip.page[0] = *current_page(d);
        if (a1 == 2020) {
            delete_current_page(env, d);
        }
        break;
    case 2003:
        delete_current_page(env, d);
        break;
    case 2022:
        add_page(env, d, &clip.page[0]);
        break;
    case 2005: {
        struct problem problem;
        memset(&problem, 0, sizeof problem);
        problem.pages = 1;
        add_problem(env, d, &problem);
        break;
    }
    case 2023:
        delete_problem(env, d, a2 >= 1 && a2 <= d->problems ? a2 : p);
        break;
    case 2024:
    case 2025:
        clip_kind = CLIP_PROBLEM;
        clip = d->problem[p - 1];
        if (a1 == 2025) {
            delete_problem(env, d, p);
        }
        break;
    case 2026:
        add_problem(env, d, &clip);
        break;
    case 2200:
    case 2900:
        /* the page has room (checked above); the script app is there before the insert is reported */
        if (a2 == 2208 && script_widget == 0) {
            script_widget = 1;
            set_script_string(env, script_widget, &script_title, (*env)->NewStringUTF(env, ""));
        }
        add_app(env, d, a1 == 2900 || a2 == 2207 ? QUESTION : APP, a1 == 2900 ? a2 : 0);
        break;
    }
    return 0;
}
/* Moves a page to the given place (problems and pages from 1; the place after the page left its
   problem); it becomes current. The only page of a problem stays. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_MoveCard(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3, jint a4)
{
    struct doc *d = doc_of(env, a0);
    struct page page;
    int last;
    if (a1 < 1 || a1 > d->problems || a2 < 1 || a2 > d->problem[a1 - 1].pages || a3 < 1 || a3 > d->problems
            || (a1 != a3 && (d->problem[a1 - 1].pages == 1 || d->problem[a3 - 1].pages == MAX_PAGES))) {
        return 0;
    }
    page = d->problem[a1 - 1].page[a2 - 1];
    remove_page(&d->problem[a1 - 1], a2);
    last = d->problem[a3 - 1].pages + 1;
    a4 = a4 < 1 ? 1 : a4 > last ? last : a4;
    insert_page(&d->problem[a3 - 1], a4, &page);
    d->current = page.id;
    d->changed = 1;
    report(env, "cardMoved", "(JIIII)V", a0, a1, a2, a3, a4);
    return 0;
}
/* Moves a problem to the given place (from 1). */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_MoveProblem(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct doc *d = doc_of(env, a0);
    struct problem problem;
    if (a1 < 1 || a1 > d->problems || a2 < 1 || a2 > d->problems || a1 == a2) {
        return 0;
    }
    problem = d->problem[a1 - 1];
    remove_problem(d, a1);
    insert_problem(d, a2, &problem);
    d->changed = 1;
    report(env, "problemMoved", "(JII)V", a0, a1, a2);
    return 0;
}
/* The document properties: whether it changed since it was saved (0), its page count (1), current
 * problem (2), current page within it (3) and within the document (4), its problem count (5) and
 * the page count of a problem (6). A document holds at least one problem of at least one page: the
 * print preview counts its problems and the pages of each problem and uses the last page at once. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetIntegerProperty(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    struct doc *d = doc_of(env, a0);
    int p, c;
    current_of(d, &p, &c);
    switch (a2) {
    case 0: return d->changed;
    case 1: return pages_before(d, d->problems + 1);
    case 2: return p;
    case 3: return c;
    case 4: return pages_before(d, p) + c;
    case 5: return d->problems;
    case 6: return a1 >= 1 && a1 <= d->problems ? d->problem[a1 - 1].pages : 0;
    default: return 0;
    }
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetSystemSettings(JNIEnv *env, jclass cls, jobject a0) { }
/* A copy of the document's settings; a document starts with a copy of the system settings. */
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocumentSettings(JNIEnv *env, jclass cls, jlong a0)
{
    struct doc *d = doc_of(env, a0);
    if (d->settings == NULL) {
        jobject settings = copy_object(env, call_static_object(env, "com/ti/et/phoenix/settings/Settings",
                "getSystemSettings", "()Lcom/ti/et/phoenix/settings/Settings;"));
        d->settings = settings == NULL ? NULL : (*env)->NewGlobalRef(env, settings);
    }
    return copy_object(env, d->settings);
}
/* Keeps a copy of the settings given as the document's. */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetDocumentSettings(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2)
{
    struct doc *d = doc_of(env, a0);
    jobject settings = copy_object(env, a1);
    if (settings != NULL) {
        if (d->settings != NULL) {
            (*env)->DeleteGlobalRef(env, d->settings);
        }
        d->settings = (*env)->NewGlobalRef(env, settings);
    }
}
/* Property 0 (see GetIntegerProperty) set: the document counts as changed (1) or not (0). */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetIntegerProperty(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3)
{
    if (a1 == 0) {
        doc_of(env, a0)->changed = a2 != 0;
    }
    return 0;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetDocumentPreview(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jint a3) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetString(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    /* used at once as labels; getStringFromCC answers "" for no string too */
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentCardXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentProblemXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentProblemCardsXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentSymbolTableXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentCardSymbolsXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDialogName(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDialogListContent(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetFocusedCheckboxState(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetFocusedToggleButtonState(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentSelectionPathAndName(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocumentStructure(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetIcon(JNIEnv *env, jclass cls, jint a0, jint a1) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsDeviceModeRenderingN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SendDataToNspireDocN(JNIEnv *env, jclass cls, jobjectArray a0, jobjectArray a1, jlong a2, jint a3, jboolean a4) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getResponseFormatByGuidN(JNIEnv *env, jclass cls, jbyteArray a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_TimerNotificationN(JNIEnv *env, jclass cls, jlong a0, jlong a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_AsyncCallback(JNIEnv *env, jclass cls, jlong a0, jlong a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_interruptAppSetN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isExactEnabledN(JNIEnv *env, jclass cls)
{
    /* on in libphoenixexact, the library ApplWrapper loads when the exact handheld type is chosen */
#ifdef PHOENIX_EXACT
    return 1;
#else
    return 0;
#endif
}
/*
 * Test-mode codes. The restriction flags are packed as PressToTestSettingsParser packs them: 18
 * bits, of which bits 10 and 12 are unused. A code is the packed flags with EXAM_CODE_MASK flipped,
 * the mask chosen so that the program's default restrictions give its default code, 16382. A code
 * whose flags use other bits is not valid: its flags are -1.
 */
#define EXAM_CODE_MASK 0x5401
#define EXAM_FLAG_BITS 0x3EBFF
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_examCodeToPTTFlagsN(JNIEnv *env, jclass cls, jint a0)
{
    jint flags = a0 ^ EXAM_CODE_MASK;
    return (a0 < 0 || (flags & ~EXAM_FLAG_BITS) != 0) ? -1 : flags;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_pttFlagsToExamCodeN(JNIEnv *env, jclass cls, jint a0)
{
    return (a0 & EXAM_FLAG_BITS) ^ EXAM_CODE_MASK;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_enterExamModeN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_quitExamModeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPythonActiveN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCasEnabledN(JNIEnv *env, jclass cls)
{
    return jar_flag(env, cls, "isCasInJar");
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isTeacherEditionN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isClassroomEditionN(JNIEnv *env, jclass cls)
{
    return jar_flag(env, cls, "isCEInJar");
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isLicenseCheckEnabledN(JNIEnv *env, jclass cls)
{
    /* the licence check stays on */
    return 1;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isVerificationEnabledN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_refreshLibraryN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_appShutdownN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentMouseModeN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getModalDialogCountN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_dismissToolPaletteN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_dismissDialogsN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_switchToPageViewN(JNIEnv *env, jclass cls) { }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCardResolutionFromDevice(JNIEnv *env, jclass cls)
{
    /* used at once for card and window sizes: the 320 by 240 screen that ApplWrapper.InvalPointer
       names, without insets */
    return new_object(env, "com/ti/et/phoenix/app/CardResolution", "(IIIIII)V", 320, 240, 0, 0, 0, 0);
}
/* The current execution context: the one set last, 0 while none was. */
static jlong current_context;
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getCurrentExecutionContextN(JNIEnv *env, jclass cls) { return current_context; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setCurrentExecutionContextN(JNIEnv *env, jclass cls, jlong a0)
{
    current_context = a0;
    return 0;
}
/* Each execution context gets a handle of its own: the Java side takes 0 for no context (the keypad
   then sends no key, the page actions ask nothing) and finds a document's window by its handle. */
static jlong last_context;
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_createExecutionContextN(JNIEnv *env, jclass cls, jint a0) { return ++last_context; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_deleteExecutionContextN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetNumberLibrariesN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryNameN(JNIEnv *env, jclass cls, jint a0) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemsN(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemPasteN(JNIEnv *env, jclass cls, jint a0, jint a1) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemLabelN(JNIEnv *env, jclass cls, jint a0, jint a1) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsGetLibraryItemFunctionN(JNIEnv *env, jclass cls, jint a0, jint a1) { return 0; }
/* The name the user gave a problem (from 1); a problem without one has a blank name, which the
   print preview uses at once. */
static char *problem_name(JNIEnv *env, jlong context, jint problem)
{
    struct doc *d = doc_of(env, context);
    return problem >= 1 && problem <= d->problems ? d->problem[problem - 1].name : NULL;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsUserGivenProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
    char *name = problem_name(env, a0, a1);
    return name != NULL && name[0] != 0;
}
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1)
{
    char *name = problem_name(env, a0, a1);
    return (*env)->NewStringUTF(env, name == NULL ? "" : name);
}
/* Sets a problem's name (up to MAX_NAME - 1 bytes, cut between characters). */
static void set_name(JNIEnv *env, char *name, jstring given)
{
    const char *chars;
    size_t n;
    if (given == NULL || (chars = (*env)->GetStringUTFChars(env, given, NULL)) == NULL) {
        return;
    }
    n = strlen(chars);
    if (n >= MAX_NAME) {
        for (n = MAX_NAME - 1; (chars[n] & 0xC0) == 0x80; n--) {
        }
    }
    memcpy(name, chars, n);
    name[n] = 0;
    (*env)->ReleaseStringUTFChars(env, given, chars);
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetProblemName(JNIEnv *env, jclass cls, jlong a0, jint a1, jstring a2)
{
    char *name = problem_name(env, a0, a1);
    if (name != NULL) {
        set_name(env, name, a2);
        doc_of(env, a0)->changed = 1;
    }
}
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetReadOnlyMode(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetWillBeReadOnlyMode(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetReadOnlyMode(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_SetBoldnessFactor(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetBoldnessFactor(JNIEnv *env, jclass cls, jlong a0) { return 0; }
/* The document's intended page width, height and density. */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setDocumentIntendedDataN(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2, jfloat a3)
{
    struct doc *d = doc_of(env, a0);
    d->size.width = a1;
    d->size.height = a2;
    d->size.density = a3;
}
/* Keeps the document's copyright record: its kind, then author, year, owner and note as the
   document properties dialog gives them. */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_AddDocCopyright(JNIEnv *env, jclass cls, jlong a0, jint a1, jstring a2, jstring a3, jstring a4, jstring a5)
{
    struct doc *d = doc_of(env, a0);
    jstring given[4] = { a2, a3, a4, a5 };
    int i;
    d->copyright_type = a1;
    for (i = 0; i < 4; i++) {
        if (d->copyright[i] != NULL) {
            (*env)->DeleteGlobalRef(env, d->copyright[i]);
        }
        d->copyright[i] = given[i] == NULL ? NULL : (*env)->NewGlobalRef(env, given[i]);
    }
    d->changed = 1;
}
/* A new record of the document's copyright (nothing set while none was kept). */
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDocCopyright(JNIEnv *env, jclass cls, jlong a0)
{
    static const char *setters[4] = { "setAuthor", "setYear", "setOwner", "setComments" };
    struct doc *d = doc_of(env, a0);
    jobject record = new_object(env, "com/ti/et/phoenix/document/model/CopyrightRecord", "()V");
    jclass c;
    int i;
    if (record == NULL) {
        return NULL;
    }
    c = (*env)->GetObjectClass(env, record);
    (*env)->CallVoidMethod(env, record, (*env)->GetMethodID(env, c, "setType", "(I)V"), d->copyright_type);
    for (i = 0; i < 4; i++) {
        (*env)->CallVoidMethod(env, record, (*env)->GetMethodID(env, c, setters[i], "(Ljava/lang/String;)V"), d->copyright[i]);
    }
    return record;
}
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetASISketchInfoN(JNIEnv *env, jclass cls) { return empty_array(env, "java/lang/String"); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_ShowSketchInfoN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_loadImageN(JNIEnv *env, jclass cls, jobject a0) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsScratchPadOpen(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsInitLibraryManagerN(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_LibsNotifyUtilitiesPanelFocusN(JNIEnv *env, jclass cls) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_evalExpression(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_evalExpressionWithSettings(JNIEnv *env, jclass cls, jstring a0, jobject a1) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_simplifyExpression(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_areExpressionsEquivalent(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return JNI_FALSE; }
/*
 * The 16-byte id of the question that is the given app (1 to MAX_APPS) of the page at the given
 * place in the document (from 1): made of the page's id and the app's place. NULL where there is
 * no question: an empty array would be taken for one with an empty id.
 */
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getC1WidgetGuidBytes(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2)
{
    int p, c;
    struct page *page = page_in_document(doc_of(env, a0), a1, &p, &c);
    jbyte id[16] = { 0 };
    jbyteArray guid;
    if (page == NULL || a2 < 1 || a2 > MAX_APPS || page->apps[a2 - 1] != QUESTION) {
        return NULL;
    }
    id[0] = (jbyte) (page->id >> 24);
    id[1] = (jbyte) (page->id >> 16);
    id[2] = (jbyte) (page->id >> 8);
    id[3] = (jbyte) page->id;
    id[15] = (jbyte) a2;
    guid = (*env)->NewByteArray(env, 16);
    if (guid != NULL) {
        (*env)->SetByteArrayRegion(env, guid, 0, 16, id);
    }
    return guid;
}
/* The page copy commands write a new document file (see write_document). */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_copyCurrentPageToNewDocumentN(JNIEnv *env, jclass cls, jstring a0, jstring a1)
{
    struct doc *d = doc_of(env, current_context);
    write_document(env, d, current_page(d), a0);
}
/* Adds a problem of the given name at the end of the document, holding a copy (a new page) of the
   current page of the current execution context's document. */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_addCurrentPageToNewProblemInDocN(JNIEnv *env, jclass cls, jlong a0, jstring a1)
{
    struct problem problem;
    struct doc *d;
    memset(&problem, 0, sizeof problem);
    problem.pages = 1;
    problem.page[0] = *current_page(doc_of(env, current_context));
    problem.page[0].id = ++last_page_id;
    set_name(env, problem.name, a1);
    d = doc_of(env, a0);
    if (d->problems < MAX_PROBLEMS) {
        insert_problem(d, d->problems + 1, &problem);
        d->changed = 1;
        report(env, "problemAdded", "(JI)V", a0, d->problems);
    }
    return 0;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_extractLastPageToNewQuickPollDocN(JNIEnv *env, jclass cls, jlong a0, jstring a1)
{
    struct doc *d = doc_of(env, a0);
    return write_document(env, d, &d->problem[d->problems - 1].page[d->problem[d->problems - 1].pages - 1], a1);
}
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getQuestionGraphImageN(JNIEnv *env, jclass cls, jbyteArray a0, jlong a1, jobject a2) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getQuestionGraphSettingsN(JNIEnv *env, jclass cls, jbyteArray a0, jobject a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getFocusedWidgetIndex(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_is2dTemplateActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCatalogActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isHomeScreenActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isMyDocsScreenActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPageSorterActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isPTTEnabled(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isQuickpollActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isTIBasicProgramRunning(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isScratchpadActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isSymbolPalleteActive(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetCurrentWidgetXml(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorContent(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonEditorStatusText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetPythonShellLastText(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetActiveMenuItems(JNIEnv *env, jclass cls) { return empty_array(env, "java/lang/String"); }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetSelectedMenuItem(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetMenuItemDataByName(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_selectFile(JNIEnv *env, jclass cls, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_selectFileToSave(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setCatalogToDefaultState(JNIEnv *env, jclass cls) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getImageQuestionLabelHighlightedN(JNIEnv *env, jclass cls, jbyteArray a0, jlong a1, jint a2) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_setTextFontFormatN(JNIEnv *env, jclass cls, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetDefaultCurrentFontFormatN(JNIEnv *env, jclass cls) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_isCollectingData(JNIEnv *env, jclass cls) { return JNI_FALSE; }
/* nothing is being edited that a poll would have to wait for */
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_prepareForQuickPoll(JNIEnv *env, jclass cls) { return JNI_TRUE; }
JNIEXPORT jintArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_vstGetComponentCoords(JNIEnv *env, jclass cls, jstring a0)
{
    /* the caller reads four corner values at once */
    return (*env)->NewIntArray(env, 4);
}
JNIEXPORT jcharArray JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_GetSelectionN(JNIEnv *env, jclass cls) { return (*env)->NewCharArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_getAngleModeIndicatorValue(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ApplWrapper_IsCtlgEnabledN(JNIEnv *env, jclass cls, jint a0, jint a1) { return JNI_FALSE; }

/* com.ti.et.phoenix.jni.ClipboardManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ClipboardManager_ClipboardInit(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ClipboardManager_performCommitN(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.jni.DialogManager */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_DialogManager_DM_1Init(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.jni.GrContext */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_GrContext_GCManagerInit(JNIEnv *env, jclass cls) { }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_GrContext_CreateGrContext(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_GrContext_DestroyGrContext(JNIEnv *env, jobject self, jlong a0) { }

/* com.ti.et.phoenix.jni.ScriptAppJni */
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getScriptN(JNIEnv *env, jclass cls, jlong a0) { return get_script_string(env, a0, script_text); }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setScriptN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { set_script_string(env, a0, &script_text, a1); }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isEditingN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setEditingN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setDebugN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isDebuggingN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setBreakPointN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_removeBreakPointN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_initN(JNIEnv *env, jclass cls) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getLocalsN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getCallStackN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getWidgetPtrN(JNIEnv *env, jclass cls) { return script_widget; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getWatchVarN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_stepIntoN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_stepOverN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_focusMeN(JNIEnv *env, jclass cls, jlong a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setVisibleScriptTitleN(JNIEnv *env, jclass cls, jlong a0, jboolean a1) { }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_isVisibleScriptTitleN(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getStopLineNumberN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getErrorMessageN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setScriptTitleN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { set_script_string(env, a0, &script_title, a1); }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getScriptTitleN(JNIEnv *env, jclass cls, jlong a0) { return get_script_string(env, a0, script_title); }
JNIEXPORT jintArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getBreakPointsN(JNIEnv *env, jclass cls, jlong a0) { return (*env)->NewIntArray(env, 0); }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getPasswordN(JNIEnv *env, jclass cls, jlong a0) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setPasswordN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getPermissionsN(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setPermissionsN(JNIEnv *env, jclass cls, jlong a0, jint a1) { }
JNIEXPORT jobjectArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceNamesN(JNIEnv *env, jclass cls, jlong a0) { return empty_array(env, "java/lang/Object"); }
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_removeImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_addImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1, jbyteArray a2) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getImageResourceNameN(JNIEnv *env, jclass cls, jlong a0, jbyteArray a1) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_renameImageResourceN(JNIEnv *env, jclass cls, jlong a0, jstring a1, jstring a2) { return 0; }
/* The script app's minimum API level, major and minor: 0.0 (none) until set. */
static jbyte script_api_level[2];
JNIEXPORT jbyteArray JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_getMinimumApiLevelN(JNIEnv *env, jclass cls, jlong a0)
{
    jbyteArray level = (*env)->NewByteArray(env, 2);
    if (level != NULL && a0 != 0 && a0 == script_widget) {
        (*env)->SetByteArrayRegion(env, level, 0, 2, script_api_level);
    }
    return level;
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_ScriptAppJni_setMinimumApiLevelN(JNIEnv *env, jclass cls, jlong a0, jbyteArray a1)
{
    if (a0 != 0 && a0 == script_widget && a1 != NULL && (*env)->GetArrayLength(env, a1) >= 2) {
        (*env)->GetByteArrayRegion(env, a1, 0, 2, script_api_level);
    }
    return 0;
}

/* com.ti.et.phoenix.jni.ToolPalette */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_ToolPalette_TP_1ManagerInit(JNIEnv *env, jclass cls) { }

/* com.ti.et.phoenix.twodeditor.D2EditorSettings */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2EditorSettings_1newN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2EditorSettings_1cloneN(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1releaseN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setRichTextModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setVerticalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setMarginN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1enableColorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1enableImages(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setBackGround(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1showCursorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setDisableFormatToolbarNotifications(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setEnableTextFormatting(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setDisableTextFormatToolBarFlags(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorSettings_D2Editor_1setCursorExtensionsColor(JNIEnv *env, jobject self, jint a0) { return 0; }

/* com.ti.et.phoenix.twodeditor.D2EditorWidget */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2II(JNIEnv *env, jclass cls, jobject a0, jint a1, jint a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2IIJ(JNIEnv *env, jclass cls, jobject a0, jint a1, jint a2, jlong a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1new__Lcom_ti_et_phoenix_twodeditor_NativeWidget_2(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setRTFModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setTransparencyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setExpressionN(JNIEnv *env, jobject self, jstring a0, jint a1, jint a2, jstring a3) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setFormattedExpressionN(JNIEnv *env, jobject self, jstring a0, jstring a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1appendFormattedExpressionSeparatedByCommaN(JNIEnv *env, jobject self, jstring a0, jstring a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getExpressionN(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1refreshExpressionN(JNIEnv *env, jobject self) { }
JNIEXPORT jstring JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getFormattedExpressionN(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setSettingsN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getOptimalWidgetSizeN(JNIEnv *env, jobject self)
{
    /* used at once for the editor's preferred size: an empty size */
    return new_object(env, "com/ti/et/phoenix/twodeditor/D2EditorSize", "(II)V", 0, 0);
}
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getExpressionSizeN(JNIEnv *env, jobject self)
{
    /* used at once for the editor's preferred size: an empty size */
    return new_object(env, "com/ti/et/phoenix/twodeditor/D2EditorSize", "(II)V", 0, 0);
}
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1UndoN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1RedoN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setSelectableN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setFontSizeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setTextColorN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1getSettingsN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setEnableChemboxExpressionsN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setEnableTextFormattingN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1showCursorN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1setCursorToEndN(JNIEnv *env, jobject self, jboolean a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_D2EditorWidget_D2Editor_1D2EditorSettingsReleaseN(JNIEnv *env, jobject self, jobject a0) { return 0; }

/* com.ti.et.phoenix.twodeditor.NativeEvent */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setEventTypeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setTimeStampN(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_setModifiersN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getEventTypeN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getTimeStampN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_getModifiersN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeEvent_allocN(JNIEnv *env, jclass cls) { return 0; }

/* com.ti.et.phoenix.twodeditor.NativeWidget */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1moveN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1resizeN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1eventN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1catalogEventN(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getDocHandleN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getWidthN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getHeightN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getXN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1getYN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertMathExpressionBoxN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertChemExpressionBoxN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_Widget_1InsertFractionN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_twodeditor_NativeWidget_SetCursorN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }

/* com.ti.et.phoenix.widget.D2EditorSettings */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2EditorSettings_1newN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2EditorSettings_1cloneN(JNIEnv *env, jclass cls, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1releaseN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setRichTextModeN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setReadOnlyN(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setHorizontalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setVerticalJustificationN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_D2EditorSettings_D2Editor_1setMarginN(JNIEnv *env, jobject self, jint a0) { return 0; }

/* com.ti.et.phoenix.widget.NativeEvent */
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_allocN(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setEventTypeN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setTimeStampN(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_setModifiersN(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getEventTypeN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getTimeStampN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeEvent_getModifiersN(JNIEnv *env, jobject self) { return 0; }

/* com.ti.et.phoenix.widget.NativeWidget */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1moveN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1resizeN(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1deleteN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1eventN(JNIEnv *env, jobject self, jobject a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getDocHandleN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getWidthN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getHeightN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getXN(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_widget_NativeWidget_Widget_1getYN(JNIEnv *env, jobject self) { return 0; }

/* com.ti.et.phoenix.jni.MenuFactory */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1Init(JNIEnv *env, jclass cls) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1Callback(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1PopupCallback(JNIEnv *env, jclass cls, jobject a0, jlong a1, jlong a2) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_MenuFactory_MF_1PopupDestroy(JNIEnv *env, jclass cls, jobject a0, jlong a1) { return 0; }

/* com.ti.et.phoenix.ext.NavigatorSupport */
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_ext_NavigatorSupport_initN(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2) { return 0; }
/* com.ti.et.phoenix.jni.PrintWrapper */
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getCardImage(JNIEnv *env, jclass cls, jlong a0, jlong a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getRenderedImage(JNIEnv *env, jclass cls, jlong a0, jlong a1, jint a2) { }
JNIEXPORT jint JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getNumberOfSheets(JNIEnv *env, jclass cls, jlong a0, jint a1, jint a2) { return 0; }
JNIEXPORT jobject JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_getSheetInfo(JNIEnv *env, jclass cls, jlong a0, jint a1) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_isDataCollectionActive(JNIEnv *env, jclass cls, jlong a0) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_isPrintDialogVisible(JNIEnv *env, jclass cls, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_ti_et_phoenix_jni_PrintWrapper_printAllDone(JNIEnv *env, jclass cls, jlong a0) { }
