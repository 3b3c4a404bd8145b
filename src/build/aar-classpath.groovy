// Maven resolves <type>aar</type> dependencies but leaves them off every class path
// (no artifact handler for "aar" says addedToClasspath). aapt.sh has unpacked each AAR to
// target/aar/<groupId path>/<artifactId>/<baseVersion>/<file name without .aar>/.
// Here each AAR artifact is pointed at its classes.jar and given a jar handler, and its
// libs/*.jar are added beside it with the same scope, so that the compiler (compile,
// provided scopes), testCompile and surefire (all scopes) see them in dependency order.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
// ASM, as Groovy bundles it.
import groovyjarjarasm.asm.ClassReader
import groovyjarjarasm.asm.ClassWriter
import groovyjarjarasm.asm.commons.ClassRemapper
import groovyjarjarasm.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

// AARs built before AndroidX (Play services 16, mapbox-android-core 0.2) name support-library
// classes, which the app (on AndroidX) does not bring. As the Android build's Jetifier does, their
// classes.jar is copied to classes-androidx.jar with those names turned into AndroidX ones
// (the support classes these AARs name; longest prefix first). AndroidX's own AARs keep theirs.
def androidxNames = [
        'android/support/v4/app/DialogFragment'  : 'androidx/fragment/app/DialogFragment',
        'android/support/v4/app/Fragment'        : 'androidx/fragment/app/Fragment', // ...Activity, ...Manager, ...Transaction
        'android/support/v4/app/'                : 'androidx/core/app/', // NotificationCompat, ShareCompat, ActivityCompat
        'android/support/v4/util/'               : 'androidx/collection/', // ArrayMap, ArraySet, LruCache, SimpleArrayMap
        'android/support/v4/content/'            : 'androidx/core/content/', // ContextCompat
        'android/support/v4/graphics/drawable/'  : 'androidx/core/graphics/drawable/', // DrawableCompat
]
def jetifier = new Remapper() {
    @Override
    String map(String name) {
        def prefix = androidxNames.keySet().find { name.startsWith(it) }
        return prefix == null ? name : androidxNames[prefix] + name.substring(prefix.length())
    }
}
def jetify = { File classes ->
    def out = new File(classes.parentFile, 'classes-androidx.jar')
    if (out.isFile() && out.lastModified() >= classes.lastModified()) {
        return out
    }
    def zip = new ZipFile(classes)
    def entries = zip.entries().collect { e -> [e, zip.getInputStream(e).bytes] }
    zip.close()
    if (!entries.any { e, bytes -> e.name.endsWith('.class') && new String(bytes, 'ISO-8859-1').contains('android/support/v4/') }) {
        return classes
    }
    new ZipOutputStream(new FileOutputStream(out)).withCloseable { zos ->
        entries.each { ZipEntry e, byte[] bytes ->
            if (e.name.endsWith('.class')) {
                def writer = new ClassWriter(0)
                new ClassReader(bytes).accept(new ClassRemapper(writer, jetifier), 0)
                bytes = writer.toByteArray()
            }
            zos.putNextEntry(new ZipEntry(e.name))
            zos.write(bytes)
            zos.closeEntry()
        }
    }
    return out
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def aarRoot = new File(project.build.directory, 'aar')
def updated = new LinkedHashSet()
int count = 0
// This mojo resolves test scope, so project.artifacts holds every resolved artifact.
project.artifacts.each { a ->
    updated << a
    if (a.type != 'aar') {
        return
    }
    def name = a.file.name.replaceFirst(/\.aar$/, '')
    def dir = new File(aarRoot, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}/${name}")
    def classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) {
        throw new IllegalStateException("No classes.jar for ${a} in ${dir}: did aapt.sh run?")
    }
    a.file = a.groupId.startsWith('androidx.') ? classes : jetify(classes)
    a.artifactHandler = jarHandler
    count++
    def libs = new File(dir, 'libs').listFiles({ File f -> f.name.endsWith('.jar') } as FileFilter)
    libs?.sort { it.name }?.each { File lib ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${lib.name - '.jar'}",
                a.version, a.scope, 'jar', null, jarHandler)
        extra.file = lib
        extra.resolved = true
        updated << extra
        count++
    }
}
project.resolvedArtifacts = updated
log.info("aar-classpath: ${count} AAR jars put on the class path")
