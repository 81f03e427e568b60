package app.koin

import app.di2.VersionNumberParserDefinition
import app.dispatch6.VersionNumberParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The app/di2 modules register hand-built bean definitions; Koin resolves them by type. */
class ModuleWiringTest {

    private fun parserDefinition() =
        BeanDefinition(ModuleDefinitions.rootQualifier(), VersionNumberParser::class, null, VersionNumberParserDefinition, Kind.Factory)

    @Test
    fun factoryDefinitionResolvesNewInstanceEachTime() {
        val koin = koinApplication {
            modules(module { ModuleDefinitions.addDefinition(this, parserDefinition()) })
        }.koin
        val parser = koin.get<VersionNumberParser>()
        assertNotSame(parser, koin.get<VersionNumberParser>())
        assertEquals("2.14.3", parser.parseVersion("v2.14.3-rc"))
    }
}
